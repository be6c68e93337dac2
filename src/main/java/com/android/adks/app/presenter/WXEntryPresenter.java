/*
 * Contract holding only getSubmitShareInfo by cid, sid and uid, the same signature VideoPresenter
 * declares.
 */
package com.android.adks.app.presenter;

public interface WXEntryPresenter extends IPresenter {

    void getSubmitShareInfo(int cid, int sid, int uid);

}
