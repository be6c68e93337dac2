/*
 * Drives the forgot-password screen: one call asks the server to send a verification code to a
 * phone, and another checks a code the user typed. attachView must come before either request,
 * because both results go to the stored view. detachView does nothing, so the view stays
 * referenced until another one is attached.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.Result;
import com.android.adks.app.presenter.ForgetPresenter;
import com.android.adks.app.presenter.iview.ForgetView;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 忘记密码：发送验证码、校验验证码，请求在io线程，回调在主线程。
 */
public class ForgetPresenterImp implements ForgetPresenter {

    private ForgetView mForgetView;

    @Override
    public void attachView(IView iView) {
        // Throws ClassCastException if the view does not implement ForgetView.
        mForgetView = (ForgetView) iView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getCheckUserYZM(String phone, String yzm) {
        // ApiManager takes the code first, then the phone
        ApiManager.getCheckUserYZM(yzm, phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures of the check request go to initEorr, kept apart from send failures,
                // which go to initSendEorr, so the view can tell the two apart.
                mForgetView.initEorr();
            }

            @Override
            public void onNext(Result result) {

                // The Result is passed through unchecked; the view decides from its status whether
                // the code matched.
                mForgetView.initCheckUserYZM(result);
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

            @Override
            public void onError(Throwable e) {
                mForgetView.initSendEorr();
            }

            @Override
            public void onNext(Result result) {

                // Passed on as is; whether the code was sent is read from the Result's status by
                // the view.
                mForgetView.initYZM(result);
            }
        });
    }
}
