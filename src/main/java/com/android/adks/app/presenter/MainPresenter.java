/*
 * Contract for loading the library record through getLibarary, plus getNeedInfo by an integer
 * type.
 */
package com.android.adks.app.presenter;

public interface MainPresenter extends IPresenter{

    void getLibarary();


    void getNeedInfo(int type);
}
