/*
 * Contract with one argument-free request, getVersion, beside the attach and detach lifecycle.
 */
package com.android.adks.app.presenter;

public interface VersionPresenter extends IPresenter {

    void getVersion();
}
