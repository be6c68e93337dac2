/*
 * Both request kinds, by category id or by keyword, feed the shared load method, so success and
 * failure reach the same two ResultView callbacks. attachView must run before any request, and
 * detachView leaves the view attached.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.Course;
import com.android.adks.app.presenter.ResultPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.ResultView;
import com.android.adks.app.service.ApiManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程列表：专题的课程或关键字搜索的课程，一页一页地交给 ResultView
 */
public class ResultPresenterImp implements ResultPresenter {

    private ResultView mResultView;

    @Override
    public void attachView(IView iView) {
        mResultView = (ResultView) iView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getCourse(int ctid, int page) {
        load(ApiManager.getCourse(ctid, page));
    }

    @Override
    public void getSearchCourse(String keyword, int page) {
        load(ApiManager.getSearch(keyword, page));
    }

    /**
     * Each call subscribes at once and keeps no subscription, so overlapping calls run
     * independently and their replies reach the view in the order they arrive.
     */
    private void load(Observable<Course> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Course>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mResultView.initEorr();
            }

            @Override
            public void onNext(Course course) {
                // The page number is not passed along with the data; the view must know which page
                // it asked for.
                mResultView.initDate(course);
            }
        });
    }
}
