/*
 * Shows a full-width, content-height popup with two buttons, one for a local image and one for the
 * camera, from the upload layout. Both buttons report to the one click listener the caller
 * supplies. The popup is focusable and has a transparent background, and its content view takes
 * every touch it receives.
 */
package com.android.adks.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.adks.app.R;

// 弹出菜单
public class ImageUpSelect extends PopupWindow {
	private Button local;
	private Button camera;
	private View mMenuView;

	public ImageUpSelect(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent ignores the layout's root size attributes, so the width and
		// height are set on the popup below.
		mMenuView = inflater.inflate(R.layout.upload, null);

		local = (Button) mMenuView.findViewById(R.id.local_image);
		camera = (Button) mMenuView.findViewById(R.id.camere_image);

		// The caller tells the two buttons apart inside its listener, for example by comparing the
		// clicked view's id.
		local.setOnClickListener(itemsOnClick);
		camera.setOnClickListener(itemsOnClick);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听，消费所有触屏事件
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.upload_iamge)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				return true;
			}
		});

	}

	public View getmMenuView() {
		return mMenuView;
	}

	/**
	 * This only replaces the field; the popup keeps the content view set in the constructor.
	 */
	public void setmMenuView(View mMenuView) {
		this.mMenuView = mMenuView;
	}

}
