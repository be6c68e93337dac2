/*
 * Contract for the home page: set up the adapter, receive a FirstCourse, start or stop the
 * animation.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.FirstCourse;

public interface PageView extends IView {

    void initAdapte();

    void initDate(FirstCourse firstCourse);

    void startAni();

    void coloseAni();
}
