/*
 * Supplies a String array and receives the server's Version data.
 */
package com.android.adks.app.presenter.iview;

import com.android.adks.app.model.Version;

public interface VersionView extends IView {
    String[] initDate();
    void initVersion(Version version);
}
