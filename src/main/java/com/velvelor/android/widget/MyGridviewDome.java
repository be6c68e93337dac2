/*
 * Adds only the attribute-set constructor over MyGridView, so it is meant to be created from XML
 * layouts.
 */
package com.velvelor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.adks.app.view.MyGridView;

/**
 * 展开到全部高度的 GridView：与 com.android.adks.app.view.MyGridView 是同一个
 */
public class MyGridviewDome extends MyGridView {

	public MyGridviewDome(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
