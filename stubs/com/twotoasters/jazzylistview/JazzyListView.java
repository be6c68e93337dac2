package com.twotoasters.jazzylistview;

// Stand-in for JazzyListView (not served): a plain ListView, without the scroll animations.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JazzyListView extends ListView {

	public JazzyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
