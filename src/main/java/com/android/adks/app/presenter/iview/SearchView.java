/*
 * Contract for the search screen: history and hot lists, plus received Search data.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.Search;

public interface SearchView extends IView {

    void initHistorySearch();

    void initDate(Search search);

    void initHot();
}
