/*
 * Repeats VideoPresenter's two requests and adds canLuckyDraw, rotate, addUserStudyLog and
 * playAddKey, each taking integer ids.
 */
package com.android.adks.app.presenter;

public interface VideoNeedPresenter extends IPresenter {

    void getVideoCourse(int vid);

    void getSubmitShareInfo(int cid, int sid, int uid);

    void canLuckyDraw(int uid);

    void rotate(int uid, int selectVid);

    void addUserStudyLog(int uid, int cid, int sid);

    void playAddKey(int info, int sid);
}
