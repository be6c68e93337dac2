/*
 * Contract with one argument-free request, getSearch, beside the attach and detach lifecycle.
 */
package com.android.adks.app.presenter;

public interface SearchPresenter extends  IPresenter {


    void getSearch();
}
