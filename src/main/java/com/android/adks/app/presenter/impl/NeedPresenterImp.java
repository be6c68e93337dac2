/*
 * Backs a NeedView form with four ApiManager calls: a phone check, adding a user, a college lookup
 * by province and city, and sending yzm to a phone. Each subscribes on the io scheduler and calls
 * back on the main thread, routing its Result or CollegeList to its own view method and any
 * failure to the shared initEorr. None of the subscriptions is stored, so detachView has nothing
 * to cancel. attachView must run first.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.CollegeList;
import com.android.adks.app.model.Result;
import com.android.adks.app.presenter.NeedPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.NeedView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NeedPresenterImp  implements NeedPresenter {

    private NeedView mNeedView;

    @Override
    public void attachView(IView iView) {
        mNeedView = (NeedView) iView;
    }

    @Override
    public void detachView() {

    }
    @Override
    public void getIsPhone(String phone) {
        // The Result is passed on unread, so any check of its fields happens in the view.
        ApiManager.getNeedPhone(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mNeedView.initEorr();
            }

            @Override
            public void onNext(Result result) {
                mNeedView.initNeed(result);

            }
        });
    }

    @Override
    public void getAddUser(int userId, String name, String phone, String contactAddress, String schoolName, String yzm) {
        // All six arguments go to ApiManager in the same order; nothing is validated here, so
        // empty or null fields are passed on unchanged.
        ApiManager.getAddUser(userId,name,phone,contactAddress,schoolName,yzm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mNeedView.initEorr();
            }

            @Override
            public void onNext(Result result) {
                mNeedView.initUser(result);

            }
        });
    }

    @Override
    public void getCollegeInfo(String province, String city) {
        ApiManager.GetCollegeInfo(province,city).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CollegeList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                mNeedView.initEorr();
            }

            @Override
            public void onNext(CollegeList collegeList) {

                // College results go to initNewPss, the same method name RegisterPresenterImp uses
                // for its college lookup.
                mNeedView.initNewPss(collegeList);
            }
        });
    }

    @Override
    public void getYZm(String phone) {
        ApiManager.SendUserYZM(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            // A failure reaches the view through initEorr, like the other requests here.
            @Override
            public void onError(Throwable e) {
                mNeedView.initEorr();
            }

            @Override
            public void onNext(Result result) {

                mNeedView.initYZM(result);

            }
        });
    }
}
