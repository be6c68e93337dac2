/*
 * Shows a popup inflated from a layout, with two tap areas that report to the caller's click
 * listener and a cancel text that closes it. All setup happens in the constructor. It wires the
 * listeners and sets the popup width to the screen width minus 30 pixels. It also makes the popup
 * focusable with a transparent background and adds a touch listener that closes the popup when a
 * touch ends above a marked child view.
 */
package com.velvelor.android.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.adks.app.R;

public class SelectPicPopupWindowShare extends PopupWindow {
	public View mMenuView;
	ImageButton imageButton;
	LinearLayout linear2;
	LinearLayout linear3;
	TextView dilog_cancle;
	LinearLayout linear;
	LinearLayout linear1;
	LinearLayout linear4;
	TextView course_name;

	public SelectPicPopupWindowShare(final Activity context,
			View.OnClickListener itemsOnClick) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.addxmlplay, null);
		context.getWindowManager().getDefaultDisplay().getHeight();
		// Screen width in pixels, read from the default display. A width of 1080 gives a popup
		// width of 1050.
		final int w = context.getWindowManager().getDefaultDisplay().getWidth();
		dilog_cancle = (TextView) mMenuView.findViewById(R.id.dilog_cancle);
		dilog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mMenuView.setFocusableInTouchMode(true);
		linear3 = (LinearLayout) mMenuView.findViewById(R.id.linear3);

		linear2 = (LinearLayout) mMenuView.findViewById(R.id.linear2);

		// Both areas share one listener, so the caller tells them apart by the view that was
		// clicked.
		linear2.setOnClickListener(itemsOnClick);
		linear3.setOnClickListener(itemsOnClick);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽

		this.setWidth(w - 30);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.mystyle);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The boundary is read on each touch, so it follows the current layout.
				int height = mMenuView.findViewById(R.id.pop1_xml).getTop();
				int y = (int) event.getY();
				// Only the release closes the popup, so a drag that starts above the boundary and
				// ends below it keeps the popup open. Returning true consumes every touch on the
				// root view.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
