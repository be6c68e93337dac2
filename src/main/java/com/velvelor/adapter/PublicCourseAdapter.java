/*
 * Binds courses to grid cells showing a cover image, a video count, a play count and a name cut to
 * 13 characters. The show value from the constructor decides, on each bind, whether a cell swaps
 * its click area for a separate image. A single image loader sized to the given width and height
 * serves all cells. Recycled cells reuse the HoldView stored in their tag.
 */
package com.velvelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.android.adks.app.R;
import com.velnoza.entity.Course;
import com.velnoza.view.MBaseAdapter;

public class PublicCourseAdapter extends MBaseAdapter<Course> {
	private int screen_w = 0;
	private int screen_h = 0;
	private int show = 0;
	private AbImageLoader mAbImageLoader = null;// 异步图片加载类

	/**
	 * Width comes before height. show is only ever compared with 1, in getExView.
	 */
	public PublicCourseAdapter(Context context, int w, int h, int show) {
		super(context);
		this.screen_h = h;
		this.screen_w = w;
		this.show = show;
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

			convertView = layoutInflater.inflate(
					R.layout.adapter_main_gridview, null);
			holdview = new HoldView(convertView);
			// 设置图的宽高
			holdview.imgView
					.setLayoutParams(new RelativeLayout.LayoutParams(screen_w,
							screen_h));

			convertView.setTag(holdview);
		} else {
			holdview = (HoldView) convertView.getTag();
		}

		// 微视数量
		holdview.tv_title.setText(getItem(position).getVideoCount() + "微视");
		// 播放次数
		holdview.tv_summary.setText(getItem(position).getVisiteCount() + "");
		// When show is 1, each bound cell makes imageView3 visible and sets click_lin to GONE,
		// which removes it from the layout rather than just hiding it.
		if (show == 1) {
			// Nothing here resets it for other values.
			holdview.imageView3.setVisibility(View.VISIBLE);
			holdview.click_lin.setVisibility(View.GONE);
		}
		// 图片下面名称，超过13个字符时截断
		if (getItem(position).getCourseName().length() > 13) {
			holdview.main_gridview_name.setText(getItem(position).getCourseName().substring(0, 13));
		} else {
			holdview.main_gridview_name.setText(getItem(position)
					.getCourseName());
		}
		// The cover path is appended to a fixed host and loaded into the cell's image on each
		// bind.
		mAbImageLoader.display(holdview.imgView, "http://img.courses.example/"
				+ getItem(position).getImageUrl());
		return convertView;
	}

	private class HoldView {
		LinearLayout click_lin;
		ImageView imgView;
		private TextView tv_title;
		private TextView tv_summary;
		private TextView main_gridview_name;
		private ImageView imageView3;

		public HoldView(View baseView) {
			click_lin = (LinearLayout) baseView.findViewById(R.id.click_lin);
			imgView = (ImageView) baseView
					.findViewById(R.id.main_gridview_image);
			tv_title = (TextView) baseView.findViewById(R.id.main_gridview_sume);
			tv_summary = (TextView) baseView.findViewById(R.id.logo_click_num);
			main_gridview_name = (TextView) baseView
					.findViewById(R.id.main_gridview_name);
			imageView3 = (ImageView) baseView.findViewById(R.id.imageView3);
		}

	}

}
