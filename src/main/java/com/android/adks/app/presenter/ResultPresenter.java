package com.android.adks.app.presenter;

/**
 * Contract for fetching a course by ctid and page, or searching by keyword with page.
 */
public interface ResultPresenter extends IPresenter{

    void getCourse(int ctid,int page);

    void getSearchCourse(String keyword,int page);
}
