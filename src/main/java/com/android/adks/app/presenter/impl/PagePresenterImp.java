/*
 * Fetches the first-page data through ApiManager.getFirstPage and gives the FirstCourse to
 * PageView.initDate, or calls initEorr on failure. The request runs on the io scheduler and
 * reports on the main thread. Its subscription is not stored, so detachView cannot stop a request
 * already started, and a callback can arrive after detaching.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.FirstCourse;
import com.android.adks.app.presenter.PagePresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.PageView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PagePresenterImp implements PagePresenter {

    private PageView mPageView;

    @Override
    public void attachView(IView iView) {
        mPageView = (PageView) iView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getFirstPage() {
        ApiManager.getFirstPage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FirstCourse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mPageView.initEorr();
            }

            @Override
            public void onNext(FirstCourse firstCourse) {

                mPageView.initDate(firstCourse);
            }
        });
    }
}
