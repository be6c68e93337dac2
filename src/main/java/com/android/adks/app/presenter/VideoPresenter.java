/*
 * Contract for loading a video course by vid and submitting share info by cid, sid and uid.
 */
package com.android.adks.app.presenter;

public interface VideoPresenter extends IPresenter {

    void getVideoCourse(int vid);

    void getSubmitShareInfo(int cid, int sid, int uid);

}
