/*
 * Receives one VideoCourse, on top of the base IView callbacks.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.VideoCourse;

public interface VideoView extends IView {
    void initDate(VideoCourse videoCourse);
}
