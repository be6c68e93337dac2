/*
 * Loads the library user record through ApiManager.getLibarary and passes it to MainView.initDate,
 * or calls initEorr on failure, with the work on the io scheduler and callbacks on the main
 * thread. The subscription is not stored, so detachView has nothing to cancel.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.LibraryUser;
import com.android.adks.app.presenter.MainPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.MainView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenterImp implements MainPresenter {


    private MainView mMainView;

    @Override
    public void attachView(IView iView) {
        // The cast throws ClassCastException unless the view implements MainView.
        mMainView = (MainView) iView;
    }

    @Override
    public void detachView() {

    }


    @Override
    public void getLibarary() {
        ApiManager.getLibarary().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LibraryUser>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mMainView.initEorr();
            }

            @Override
            public void onNext(LibraryUser libraryUser) {
                mMainView.initDate(libraryUser);
            }
        });
    }

    @Override
    public void getNeedInfo(int type) {

    }
}
