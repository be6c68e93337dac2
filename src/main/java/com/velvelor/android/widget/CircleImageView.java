/*
 * Adds only a constructor over the shared CircleImageView, so it can be built only with a context
 * and an attribute set, as layout inflation provides.
 */
package com.velvelor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片：与 com.android.adks.app.view.CircleImageView 是同一个
 */
public class CircleImageView extends com.android.adks.app.view.CircleImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
