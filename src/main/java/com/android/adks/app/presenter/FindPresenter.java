/*
 * Contract for one request: updating the password of a user id to upwd.
 */
package com.android.adks.app.presenter;

public interface FindPresenter extends IPresenter{

    void getUpdateUserPwd(String userId,String upwd);
}
