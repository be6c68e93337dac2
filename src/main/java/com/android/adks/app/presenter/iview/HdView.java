/*
 * Contract for a screen that receives activity data as separate models: a winners list
 * (HdMdModle), prizes (HdJpModle), an introduction (Instroction) and a plain Result.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.HdJpModle;
import com.android.adks.app.model.HdMdModle;
import com.android.adks.app.model.Instroction;
import com.android.adks.app.model.Result;

public interface HdView extends IView{


    void showDialog();
    void initmd(HdMdModle hdMdModle);
    void initNeed(Result result);

    /**
     * 奖品展示
     * @param hdJpModle
     */
    void initJp(HdJpModle hdJpModle);

    /**
     * 活动奖品介绍
     * @param instroction
     */
    void initInstrct(Instroction instroction);

}
