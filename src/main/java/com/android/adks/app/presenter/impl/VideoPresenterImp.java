/*
 * Loads a video course by vid for a VideoView and submits share info for cid, sid and uid. Both
 * requests subscribe on the io scheduler, call back on the main thread and are tracked in
 * mSubscriptions, so detachView cancels any still running while clear keeps the composite usable
 * for a later attach. attachView must run before either call.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.Result;
import com.android.adks.app.model.VideoCourse;
import com.android.adks.app.presenter.VideoPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.VideoView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VideoPresenterImp implements VideoPresenter{


    private VideoView mVideoView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView iView) {
        mVideoView = (VideoView) iView;
    }

    @Override
    public void detachView() {
        mSubscriptions.clear();
    }


    @Override
    public void getVideoCourse(int vid) {
        mSubscriptions.add(ApiManager.getVideoCourse(vid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<VideoCourse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mVideoView.initEorr();
            }

            @Override
            public void onNext(VideoCourse videoCourse) {

                mVideoView.initDate(videoCourse);
            }
        }));
    }

    @Override
    public void getSubmitShareInfo(int cid, int sid, int uid) {
        // Only failure is reported: onNext ignores the Result, so the view learns nothing on
        // success, and an error shows up through the same initEorr as a failed course load.
        mSubscriptions.add(ApiManager.getSubmitShareInfo(cid,sid,uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                mVideoView.initEorr();
            }

            @Override
            public void onNext(Result result) {

            }
        }));
    }
}
