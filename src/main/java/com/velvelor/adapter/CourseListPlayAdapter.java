/*
 * Binds videos to playlist rows and marks one of them as selected. select_item holds that index;
 * setselect sets it and each bind reads it. The selected row shows a play background with no
 * number, and every other row shows its 1-based position.
 */
package com.velvelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adks.app.R;
import com.velnoza.entity.Video;
import com.velnoza.view.MBaseAdapter;

public class CourseListPlayAdapter extends MBaseAdapter<Video> {
	private int select_item = 0; // 默认选中第0项
 
	public CourseListPlayAdapter(Context context) {
		super(context);
	}

	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {
		HoldView holdview = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.courseplay_list, null);
			holdview = new HoldView(convertView);
			convertView.setTag(holdview);
		} else {
			holdview = (HoldView) convertView.getTag();
		}

		holdview.courseplay_list_name.setText(getItem(position).getVideoName());
		// Both branches set the background and the text, so a recycled row never keeps an earlier
		// row's marker. For example, an unselected row at position 2 shows "3".
		if (position == select_item) {
			holdview.courseplay_list_num
					.setBackgroundResource(R.drawable.play_course_on);
			holdview.courseplay_list_num.setText("");
		} else {
			holdview.courseplay_list_num
					.setBackgroundResource(R.drawable.zw20);
			holdview.courseplay_list_num.setText((position + 1) + "");
		}
		// The duration value is followed by a literal ":00", so 5 is shown as "5:00".
		holdview.courseplay_list_time.setText(getItem(position).getDuration()+":00");
		return convertView;
	}

	public class HoldView {
		TextView courseplay_list_num;
		TextView courseplay_list_name;
		TextView courseplay_list_time;
		public HoldView(View conView) {
			courseplay_list_time = (TextView) conView
					.findViewById(R.id.courseplay_list_time);
			courseplay_list_name = (TextView) conView
					.findViewById(R.id.courseplay_list_name);
			courseplay_list_num = (TextView) conView.findViewById(R.id.courseplay_list_num);
		}
	}
	


	/**
	 * This only stores the index. Rows already on screen change when they are next bound.
	 */
	public void setselect(int position) {
		select_item = position;
	}

}
