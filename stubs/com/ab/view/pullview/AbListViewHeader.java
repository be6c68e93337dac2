package com.ab.view.pullview;

// Stand-in for the AndBase library (not served): the header of AbPullToRefreshView, a spinning progress and a text.

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {

	private final ProgressBar headerProgressBar;

	public AbListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		headerProgressBar = new ProgressBar(context);
		int size = (int) (30 * getResources().getDisplayMetrics().density);
		addView(headerProgressBar, new LayoutParams(size, size));
		TextView text = new TextView(context);
		// The text never changes in this stub, unlike the AndBase header, which switches its tip
		// text as the pull state changes.
		text.setText("正在刷新...");
		text.setPadding(pad, 0, 0, 0);
		addView(text);
	}

	public void setHeaderProgressBarDrawable(Drawable indeterminateDrawable) {
		headerProgressBar.setIndeterminateDrawable(indeterminateDrawable);
	}
}
