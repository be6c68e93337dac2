/*
 * Contract with a single request, getFirstPage, on top of the attach and detach lifecycle.
 */
package com.android.adks.app.presenter;

public interface PagePresenter extends IPresenter{

    void getFirstPage();
}
