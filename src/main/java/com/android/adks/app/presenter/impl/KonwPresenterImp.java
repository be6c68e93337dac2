/*
 * Sends an old-and-new password change for a user id through ApiManager.getUpdateUserPwd and
 * reports the Result or a failure to KonwView. The request runs on the io scheduler with callbacks
 * on the main thread. Its subscription is not kept, so detachView has nothing to cancel and a
 * callback can still arrive after it.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.Result;
import com.android.adks.app.presenter.KonwPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.KonwView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KonwPresenterImp implements KonwPresenter {


    private KonwView mKonwView;
    @Override
    public void attachView(IView iView) {
        mKonwView = (KonwView) iView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getUpdateUserPwd(String userId,String oldPwd,String newPwd) {
        ApiManager.getUpdateUserPwd(userId,oldPwd,newPwd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                mKonwView.initEorr();
            }

            @Override
            public void onNext(Result result) {

                mKonwView.initUpdateUserPwd(result);
            }
        });
    }
}
