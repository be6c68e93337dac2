/*
 * Contract for search results: set up the adapter and receive a Course.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.Course;

public interface ResultView extends IView {

    void initAdapter();

    void initDate(Course course);
}
