/*
 * Each getVersion call fetches the server's version record and hands it, or a failure, to the
 * attached view on the main thread. attachView must be called first, because both callbacks use
 * the stored view, and detachView does not clear it.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.Version;
import com.android.adks.app.presenter.VersionPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.VersionView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 版本：从服务器取版本号，在主线程交给 VersionView
 */
public class VersionPresenterImp implements VersionPresenter {

    private VersionView mVersionView;

    @Override
    public void attachView(IView iView) {
        // Throws ClassCastException if the view does not implement VersionView.
        mVersionView = (VersionView) iView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getVersion() {
        ApiManager.getVersion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Version>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mVersionView.initEorr();
            }

            @Override
            public void onNext(Version version) {
                // The reply is passed on unchanged; no comparison with the installed version
                // happens here.
                mVersionView.initVersion(version);
            }
        });
    }
}
