/*
 * Shows topics as fixed-size grid cells: each new cell gets the width and height passed to the
 * constructor, and its name label is colored from a six-color cycle.
 */
package com.velvelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.adks.app.R;
import com.velnoza.entity.Course;
import com.velnoza.view.MBaseAdapter;

/**
 * 专题格子：按给定宽高显示专题名称，底色按专题序号区分
 */
public class HotThemeAdapter extends MBaseAdapter<Course> {
	private int screen_w = 0;
	private int screen_h = 0;
	// 本行第一个专题在全部专题中的序号
	private int start = 0;

	private int colors[] = new int[] { Color.rgb(230, 126, 34), Color.rgb(52, 152, 219),
			Color.rgb(46, 204, 113), Color.rgb(155, 89, 182), Color.rgb(231, 76, 60),
			Color.rgb(22, 160, 133) };

	public HotThemeAdapter(Context context, int w, int h, int start) {
		super(context);
		this.screen_w = w;
		this.screen_h = h;
		this.start = start;
	}

	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {
		HoldView holdview = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_hot_theme, null);
			holdview = new HoldView(convertView);
			// 设置格子的宽高
			convertView.setLayoutParams(new AbsListView.LayoutParams(screen_w, screen_h));
			convertView.setTag(holdview);
		} else {
			holdview = (HoldView) convertView.getTag();
		}
		holdview.item_hot_theme_name.setText(getItem(position).getTopicName());
		// The color follows the topic's overall index, so neighboring grids continue the cycle:
		// with start 4 and position 3, (4 + 3) % 6 = 1 picks the second color.
		holdview.item_hot_theme_name.setBackgroundColor(colors[(start + position) % colors.length]);
		return convertView;
	}

	/**
	 * Caches the label lookup in the view's tag so recycled cells skip findViewById.
	 */
	private class HoldView {
		TextView item_hot_theme_name;

		public HoldView(View baseView) {
			item_hot_theme_name = (TextView) baseView.findViewById(R.id.item_hot_theme_name);
		}
	}

}
