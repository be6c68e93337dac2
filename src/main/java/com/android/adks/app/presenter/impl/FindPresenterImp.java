/*
 * Sends a password update for a user id through ApiManager.UpdateUserPwd and reports the Result,
 * or a failure, to the attached FindView. The request runs on the io scheduler with callbacks on
 * the Android main thread, and its subscription is held in mSubscriptions so detachView can cancel
 * it. attachView must run first, since both callbacks use mFindView.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.Result;
import com.android.adks.app.presenter.FindPresenter;
import com.android.adks.app.presenter.iview.FindView;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindPresenterImp  implements FindPresenter {

    private FindView mFindView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView iView) {
        mFindView = (FindView) iView;
    }

    @Override
    public void detachView() {
        // clear, unlike unsubscribe, leaves the composite open, so a later attach can still start
        // new requests.
        mSubscriptions.clear();
    }



    @Override
    public void getUpdateUserPwd(String userId,String upwd) {
        mSubscriptions.add(ApiManager.UpdateUserPwd(userId,upwd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mFindView.initEorr();
            }

            @Override
            public void onNext(Result result) {
                mFindView.initNewPss(result);

            }
        }));
    }

}
