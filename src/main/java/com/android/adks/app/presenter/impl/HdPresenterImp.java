/*
 * Runs three independent ApiManager requests, getInstrct, getJp and getMd(libcode), and hands each
 * result to a matching HdView callback, with any failure going to the shared initEorr. Each
 * request subscribes on the io scheduler, delivers on the Android main thread and is added to
 * mSubscriptions, so detachView cancels whichever are still in flight. attachView must be called
 * before any request, since every callback uses mHdView. getMd also reshapes its list before the
 * view sees it.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.HdJpModle;
import com.android.adks.app.model.HdMdModle;
import com.android.adks.app.model.Instroction;
import com.android.adks.app.presenter.HdPresenter;
import com.android.adks.app.presenter.iview.HdView;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HdPresenterImp  implements HdPresenter {

    private HdView mHdView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView iView) {
        mHdView = (HdView) iView;
    }

    @Override
    public void detachView() {
        // clear unsubscribes every pending request but keeps the composite reusable, so a get
        // method called after detaching still subscribes normally.
        mSubscriptions.clear();
    }



    @Override
    public void getInstrct() {
        mSubscriptions.add(ApiManager.getInstrct().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Instroction>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mHdView.initEorr();
            }

            @Override
            public void onNext(Instroction instroction) {
                mHdView.initInstrct(instroction);

            }
        }));
    }

    @Override
    public void getJP() {
        mSubscriptions.add(ApiManager.getJp().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HdJpModle>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mHdView.initEorr();
            }

            @Override
            public void onNext(HdJpModle hdJpModle) {
                mHdView.initJp(hdJpModle);

            }
        }));
    }

    @Override
    public void getMd(String libcode) {
        mSubscriptions.add(ApiManager.getMd(libcode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HdMdModle>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mHdView.initEorr();
            }

            @Override
            public void onNext(HdMdModle hdMdModle) {
                // Prepend a header row to a non-empty winner list
                if (hdMdModle.getList() != null && hdMdModle.getList().size() > 0){
                    // The header entry fills the same three fields a data row carries, so the view
                    // receives it as an ordinary row at index 0; a null or empty list is passed on
                    // untouched, so no lone header appears. Example: three winners arrive and the
                    // view gets four entries.
                    HdMdModle.ListEntity listEntity = new HdMdModle.ListEntity();
                    listEntity.setRealName("姓名");
                    listEntity.setLibraryName("所属图书馆");
                    listEntity.setPrizeName("获得奖品");
                    hdMdModle.getList().add(0,listEntity);


                }
                mHdView.initmd(hdMdModle);

            }
        }));
    }
    @Override
    public void getNeedInfo(int type) {

    }
}
