/*
 * Each getSearch call starts a new request for the hot keyword list and delivers exactly one
 * outcome to the attached view: the data through initDate or a failure through initEorr.
 * attachView must be called first, because both callbacks use the stored view, and detachView
 * leaves it in place.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.Search;
import com.android.adks.app.presenter.SearchPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.SearchView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 热门搜索：从服务器取热门关键字，在主线程交给 SearchView
 */
public class SearchPresenterImp implements SearchPresenter {

    private SearchView mSearchView;

    @Override
    public void attachView(IView iView) {
        // Throws ClassCastException if the view does not implement SearchView.
        mSearchView = (SearchView) iView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getSearch() {
        ApiManager.getSearch().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Search>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mSearchView.initEorr();
            }

            @Override
            public void onNext(Search search) {
                mSearchView.initDate(search);
            }
        });
    }
}
