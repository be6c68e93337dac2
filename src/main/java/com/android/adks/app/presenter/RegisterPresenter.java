/*
 * Registration contract: three getRegister1 overloads that differ in which account fields they
 * send, plus college lookup by province and city and getYZm.
 */
package com.android.adks.app.presenter;

public interface RegisterPresenter extends IPresenter{

    void getRegister1(String phone,String uname,String upwd,String yzm);
    void getRegister1(String phone,String uname,String upwd,String yzm,int userType);

    void getRegister1(String phone, String schoolName, String post,
                      String uname, String upwd, String uemail, String yzm);

    void getCollegeInfo(String province,String city);
    void getYZm(String phone);
}
