/*
 * Contract that receives several Result callbacks and a college list; here initNewPss takes a
 * CollegeList, not the Result it takes in FindView.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.CollegeList;
import com.android.adks.app.model.Result;

public interface NeedView extends IView {

    void initUser(Result result);
    void initAddUser(Result result);
    void initNewPss(CollegeList collegeList);
    void initNeed(Result result);
    void initYZM(Result result);
}
