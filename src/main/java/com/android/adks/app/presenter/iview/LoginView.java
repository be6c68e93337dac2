/*
 * Contract for a login screen: the caller reads credentials through the two getters, shows a
 * dialog, then passes member data, a Result, the school list, or the failing Throwable.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.MemberModel;
import com.android.adks.app.model.Result;
import com.android.adks.app.model.SchoolList;

public interface LoginView extends IView{

    String getPassword();
    String getUserName();
    void showDialog();
    void closeDialog();
    void initEorr(Throwable e);
    void initDate(MemberModel memberModel);
    void initNeed(Result result);
    void initSchool(SchoolList schoolList);
}
