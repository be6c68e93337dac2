package com.android.adks.app.view.swipe;

/**
 * A menu creator for creating menu of SwipeMenuListView's item. Different menu
 * can be created by view type of {@link android.widget.ListAdapter#getViewTypeCount()}.
 */
public interface SwipeMenuCreator {

    /**
     * Fills the given menu; implementations may vary it by item view type.
     */
    void create(SwipeMenu menu);
}
