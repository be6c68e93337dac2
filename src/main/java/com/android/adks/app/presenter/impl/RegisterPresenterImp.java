/*
 * Handles registration for a RegisterView: three getRegister1 overloads send different field sets
 * to matching ApiManager.getRegister1 overloads, while getCollegeInfo and getYZm fetch a college
 * list and send a code. Every request subscribes on the io scheduler and calls back on the main
 * thread; none is stored, so detachView has nothing to cancel. All registration outcomes share
 * initRegister and initEorr, while the code request has its own failure callback.
 */
package com.android.adks.app.presenter.impl;

import com.android.adks.app.model.CollegeList;
import com.android.adks.app.model.Result;
import com.android.adks.app.presenter.RegisterPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.android.adks.app.presenter.iview.RegisterView;
import com.android.adks.app.service.ApiManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenterImp implements RegisterPresenter {

    private RegisterView mRegisterView;

    @Override
    public void attachView(IView iView) {
        mRegisterView = (RegisterView) iView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getRegister1(String phone,String uname,String upwd,String yzm) {
        // Four-field form: phone, uname, upwd and yzm, forwarded in that order.
        ApiManager.getRegister1(phone,uname,upwd,yzm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mRegisterView.initEorr();
            }

            @Override
            public void onNext(Result result) {

                // All three overloads end in this same initRegister call, so the view cannot tell
                // which form the Result came from.
                mRegisterView.initRegister(result);


            }
        });
    }

    @Override
    public void getRegister1(String phone, String uname, String upwd, String yzm, int groupid) {
        // The interface calls this int userType; here it is named groupid and passed unchanged as
        // the fifth argument.
        ApiManager.getRegister1(phone,uname, upwd,yzm,groupid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mRegisterView.initEorr();
            }

            @Override
            public void onNext(Result result) {

                mRegisterView.initRegister(result);


            }
        });
    }

    @Override
    public void getRegister1(String phone, String schoolName, String post, String uname, String upwd, String uemail, String yzm) {
        // Seven-field form adding schoolName, post and uemail; the order must match ApiManager's
        // overload, since all are Strings and a swap would still compile.
        ApiManager.getRegister1(phone,schoolName,post,uname, upwd,uemail,yzm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mRegisterView.initEorr();
            }

            @Override
            public void onNext(Result result) {

                mRegisterView.initRegister(result);


            }
        });
    }

    @Override
    public void getCollegeInfo(String province, String city) {
        ApiManager.GetCollegeInfo(province,city).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CollegeList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                mRegisterView.initEorr();
            }

            @Override
            public void onNext(CollegeList collegeList) {

                mRegisterView.initNewPss(collegeList);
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
                // Unlike every other failure here, a send failure goes to initSendEorr, letting
                // the view handle it apart from registration errors.
                mRegisterView.initSendEorr();
            }

            @Override
            public void onNext(Result result) {

                mRegisterView.initYZM(result);

            }
        });
    }

}
