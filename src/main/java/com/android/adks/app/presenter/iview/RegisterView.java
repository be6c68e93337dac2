/*
 * Contract for a registration screen: dialog control around each call, then the registration
 * Result, the college list, the verification-code Result, or a send failure.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.CollegeList;
import com.android.adks.app.model.Result;

/**
 * 注册
 */
public interface RegisterView extends IView {

    //弹出加载的dialog
    void showDialog();

    //消失dialog
    void closeDialog();

    // 成功的接口
    void initRegister(Result result);

    //获取学校的接口
    void initNewPss(CollegeList collegeList);

    //获取验证码的接口
    void initYZM(Result result);

    void initSendEorr();

}
