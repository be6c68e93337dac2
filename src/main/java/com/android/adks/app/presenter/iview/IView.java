/*
 * Shared base of every view interface here, declaring three no-argument init callbacks.
 */
package com.android.adks.app.presenter.iview;

public interface IView {

    void initView();

    void initListent();

    void initEorr();
}
