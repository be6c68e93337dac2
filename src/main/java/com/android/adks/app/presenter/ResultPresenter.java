package com.android.adks.app.presenter;

/**
 * Contract for fetching a course by ctid and courseId, or searching by keyword with pramter.
 */
public interface ResultPresenter extends IPresenter{

    void getCourse(int ctid,int courseId);

    void getSearchCourse(String keyword,int pramter);
}
