/*
 * Shows a popup previewing one course. It parses the given JSON into a Course, loads the cover
 * image from the ip prefix plus the image path, and fills in the name and a 1-based video ordinal.
 * A play button passes taps to the caller's listener, and a touch released above a marked child
 * closes the popup. Parsing and binding happen once, in the constructor, before the window itself
 * is configured.
 */
package com.velvelor.android.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.adks.app.R;
import com.velnoza.entity.Course;
import com.velnoza.utils.BitMapLoad;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class SelectpicPopup extends PopupWindow {
	BitMapLoad bitMapLoad;
	public View mMenuView;
	private String list;
	private String ip;
	public SelectpicPopup(final Activity context, View.OnClickListener itemsOnClick,
			String courseJson, String ip) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.addxml2, null);
		bitMapLoad = new BitMapLoad(context);
		context.getWindowManager().getDefaultDisplay().getHeight();
		context.getWindowManager().getDefaultDisplay().getWidth();
		mMenuView.setFocusableInTouchMode(true);
		// Views are looked up before parsing so the parsed data can be put straight into them.
		classify_listview_img = (ImageView) mMenuView.findViewById(R.id.classify_listview_img) ;
		activity_play = (ImageView) mMenuView.findViewById(R.id.activity_play) ;
		classify_listview_textView2  = (TextView)  mMenuView.findViewById(R.id.classify_listview_textView2) ;
		classify_listview_textView1 = (TextView)  mMenuView.findViewById(R.id.classify_listview_textView1);
		try {
			// The objectMapper field initializer runs before this constructor body, so the mapper
			// is ready here.
			Course course = objectMapper.readValue(courseJson, Course.class);
			// On a parse error the exception is printed and the views stay as inflated. The popup
			// is still set up, but the play button gets no listener.
			if(course!=null){

				// ip is joined to the image path as is, with no separator added. If the loader
				// returns a bitmap, it is set on the image straight away.
				bitmap = bitMapLoad.getBitMap(ip+course.getImageUrl(), classify_listview_img);
				if (bitmap != null) {
					classify_listview_img.setImageBitmap(bitmap);
				}
				classify_listview_textView1.setText(course.getCourseName());
				 // The position is 0-based, so 2 gives "第3微视".
				 int order = course.getPosition()+1;
				classify_listview_textView2.setText("第"+order+"微视");
				activity_play.setOnClickListener(itemsOnClick);
			}

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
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

				// A touch released above the top of this child, measured in the root view's
				// coordinates, closes the popup. Returning true consumes all touches.
				int height = mMenuView.findViewById(R.id.activity_first_his)
						.getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Holds the bitmap returned by the loader in the constructor for the popup's lifetime.
	 */
	private Bitmap bitmap;
	ImageView classify_listview_img;
	TextView classify_listview_textView2;
	TextView classify_listview_textView1;
	ImageView activity_play;
	ObjectMapper objectMapper = new ObjectMapper();//将Json解析成Java对象
	ImageView image_defuls;

}
