/*
 * Binds course entries to list rows that show a cover image, the course name and a video-count
 * line. The constructor sizes and configures one image loader that all rows share. getExView
 * inflates a row only when no recycled view is given, and caches the row's child views in a
 * HoldView tag so later binds skip the lookups.
 */
package com.velvelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.android.adks.app.R;
import com.velnoza.entity.Course;
import com.velnoza.view.MBaseAdapter;

public class CourseAdapter extends MBaseAdapter<Course> {
	private int screen_w = 0;
	private int screen_h = 0;
	private AbImageLoader mAbImageLoader = null;// 异步图片加载类

	/**
	 * Takes height before width. Both become the loader's size limits and the fixed image size of
	 * each newly inflated row.
	 */
	public CourseAdapter(Context context, int h, int w) {
		super(context);
		this.screen_h = h;
		this.screen_w = w;
		mAbImageLoader = new AbImageLoader(context);// 图片加载类
		mAbImageLoader.setMaxWidth(w);
		mAbImageLoader.setMaxHeight(h);
		mAbImageLoader.setLoadingImage(R.drawable.defaultm);// 加载时候的图片
		mAbImageLoader.setErrorImage(R.drawable.defaultm);// 加载失败的图片
		mAbImageLoader.setEmptyImage(R.drawable.defaultm);// 加载为空的图片
	}

	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {
		HoldView holdview = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.public_adapter, null);
			holdview = new HoldView(convertView);
			// 设置图的宽高
			holdview.imgView.setLayoutParams(new LinearLayout.LayoutParams(
					screen_w, screen_h));
			// The holder is stored on the row, so a row that comes back as convertView reuses its
			// looked-up views and keeps the image size set just above.
			convertView.setTag(holdview);
		} else {
			holdview = (HoldView) convertView.getTag();
		}
		mAbImageLoader.display(holdview.imgView, "http://img.courses.example/"
				+ getItem(position).getImageUrl());
		holdview.tv_title.setText(getItem(position).getCourseName());
		holdview.tv_summary.setText("共" + getItem(position).getVideoCount()
				+ "微视");
		return convertView;
	}

	private class HoldView {
		ImageView imgView;
		private TextView tv_title;
		private TextView tv_summary;

		public HoldView(View baseView) {
			imgView = (ImageView) baseView
					.findViewById(R.id.classify_listview_img);
			tv_title = (TextView) baseView
					.findViewById(R.id.classify_listview_textView1);
			tv_summary = (TextView) baseView
					.findViewById(R.id.classify_listview_textView2);
		}

	}

}
