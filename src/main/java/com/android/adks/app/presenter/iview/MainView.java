/*
 * Contract for the main screen: receives library data and a Result, starts or stops an animation,
 * and supplies a String array.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.LibraryUser;
import com.android.adks.app.model.Result;

public interface MainView extends IView{

    void initNeed(Result result);

    void initDate(LibraryUser libraryUser);

    void startAni();

    void coloseAni();

    String[] initDate();

}
