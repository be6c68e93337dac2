/*
 * Contract for a phone check, adding a user, college lookup by province and city, and sending yzm.
 */
package com.android.adks.app.presenter;

public interface NeedPresenter extends IPresenter{

    void getIsPhone(String phone);

    void getAddUser(int userId,String name,String phone,String contactAddress,String schoolName,String yzm);

    void getCollegeInfo(String province,String city);
    void getYZm(String phone);
}
