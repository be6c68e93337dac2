/*
 * Contract taking a phone for getYZm and a phone together with yzm for getCheckUserYZM.
 */
package com.android.adks.app.presenter;

public interface ForgetPresenter extends IPresenter {

    void getCheckUserYZM(String phone, String yzm);
    void getYZm(String phone);

}
