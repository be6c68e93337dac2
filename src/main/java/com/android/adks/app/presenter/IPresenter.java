/*
 * Lifecycle every presenter here implements: attachView before any request, detachView when the
 * view goes away.
 */
package com.android.adks.app.presenter;

import com.android.adks.app.presenter.iview.IView;

public interface IPresenter {
    void attachView(IView iView);

    void detachView();
}
