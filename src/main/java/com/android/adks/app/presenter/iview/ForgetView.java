/*
 * Contract for a forgot-password screen: show and hide a progress dialog, then receive a
 * code-check Result, a phone-check Result, or a send failure.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.Result;

/***
 * 忘记密码
 */
public interface ForgetView extends IView {

    //显示progressdialog
    void showDialog();

    //隐藏progressdialog
    void closeDialog();

    /**
     * 校验验证码
     *
     * @param result
     */
    void initYZM(Result result);

    /**
     * 判断手机号码
     */
    void initCheckUserYZM(Result result);

    void initSendEorr();
}
