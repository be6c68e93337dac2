/*
 * Contract for phone logins with or without a userType, a school list request and getNeedInfo.
 */
package com.android.adks.app.presenter;

public interface LoginPresenter extends IPresenter{

    void getPhone(String phone, String pwd);

    void getSchoolList();

    void getPhoneLibrary(String phone, String pwd,int userType);


    void getNeedInfo(int type);
}
