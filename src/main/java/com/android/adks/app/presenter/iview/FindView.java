package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.Result;

/**
 * 找回密码
 */
public interface FindView extends IView {

    //弹出加载的dialog
    void showDialog();

    //消失dialog
    void closeDialog();

    //成功的接口
    void initNewPss(Result result);

}
