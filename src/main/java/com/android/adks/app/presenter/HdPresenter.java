/*
 * Contract for getInstrct, getJP, getMd by libcode and getNeedInfo by an integer type.
 */
package com.android.adks.app.presenter;

public interface HdPresenter extends  IPresenter {


    void getNeedInfo(int type);

    void getInstrct();

    void getJP();

    void getMd(String libcode);
}
