/*
 * Contract for a video screen: the VideoCourse data plus four separate Result callbacks for the
 * activity requests made while watching.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.Result;
import com.android.adks.app.model.VideoCourse;

public interface VideoViewNeed extends IView {

    void initLucy(Result result);

    void initDate(VideoCourse videoCourse);

    void initRote(Result result);

    void initPlayAddKey(Result result);

    void initAddUserStudy(Result result);
}
