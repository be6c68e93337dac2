/*
 * Adds one callback that receives a Result to the IView basics.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.Result;

public interface WXENView extends IView{

    void initDate(Result result);

}
