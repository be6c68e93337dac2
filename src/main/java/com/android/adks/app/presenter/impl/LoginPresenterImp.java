/*
 * Drives login and school-list loading for a LoginView: getPhone and getPhoneLibrary both send
 * credentials to ApiManager and deliver the resulting MemberModel to initDate, while getSchoolList
 * delivers to initSchool. Every request subscribes on the io scheduler, calls back on the main
 * thread and is tracked in mSubscriptions so detachView can cancel it. attachView must come first;
 * getPhone even touches the view before its request starts.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.MemberModel;
import com.android.adks.app.model.SchoolList;
import com.android.adks.app.presenter.LoginPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.LoginView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenterImp  implements LoginPresenter {

    private LoginView mLoginView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void attachView(IView iView) {
        mLoginView = (LoginView) iView;
    }

    @Override
    public void detachView() {
        mSubscriptions.clear();
    }


    @Override
    public void getPhone(String phone, String pwd) {
        // The dialog is shown on the caller's thread before subscribing; getPhoneLibrary and
        // getSchoolList show none.
        mLoginView.showDialog();
        mSubscriptions.add(ApiManager.getLoginUser(phone,pwd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MemberModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only this path passes the Throwable, using the initEorr overload that takes it;
                // the other requests here call the no-argument one.
                mLoginView.initEorr(e);
            }

            @Override
            public void onNext(MemberModel memberModel) {

                mLoginView.initDate(memberModel);
            }
        }));
    }

    @Override
    public void getPhoneLibrary(String phone, String pwd,int userType) {
        // userType is passed through unchanged, and the result goes to the same initDate as
        // getPhone, so the view cannot tell which login produced it.
        mSubscriptions.add(ApiManager.getLoginLibrary(phone,pwd,userType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MemberModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoginView.initEorr();
            }

            @Override
            public void onNext(MemberModel memberModel) {

                mLoginView.initDate(memberModel);
            }
        }));
    }

    @Override
    public void getSchoolList() {
        mSubscriptions.add(ApiManager.getSchoolList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SchoolList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoginView.initEorr();
            }

            @Override
            public void onNext(SchoolList schoolList) {

                mLoginView.initSchool(schoolList);
            }
        }));
    }

    @Override
    public void getNeedInfo(int type) {

    }
}
