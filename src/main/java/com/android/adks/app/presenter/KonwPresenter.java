/*
 * Contract for changing a user's password, given the old and the new value.
 */
package com.android.adks.app.presenter;

public interface KonwPresenter extends IPresenter{

    void getUpdateUserPwd(String userId,String oldPwd,String newPwd);

}
