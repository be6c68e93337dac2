/*
 * Hosts a two-tab download screen: tab 0 embeds DownloadManagerActivity under the label 未完成
 * (unfinished), and tab 1 embeds DownLoadFinishActivity under 完成 (done). onCreate hides the
 * register button and makes the back image and title text finish the activity. It then registers
 * itself as the tab-change listener, adds both tabs through init, and calls onTabChanged("0")
 * itself so the first tab is highlighted. onTabChanged highlights the chosen tab and paints the
 * others white.
 */
package com.velnoza.download.afinanb;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.adks.app.R;
import com.velnoza.view.AnimationTabHost;

public class DownloadManager extends TabActivity implements TabHost.OnTabChangeListener{
	
	//Button
	private Button activity_btn_zhuce; //注册Button
	private ImageView activity_login_back; //返回
	private TextView activity_login_title_text; //标题
	
    private AnimationTabHost  mTabHost;//tabhost
 
    private TabWidget mTabWidget;
	//当前面板ID
	private int currentTabID = 0;
	
	//Tab选项卡
	private Intent intent = null;
	private Button back_btn;
	private Button searchBtn;
	private GestureDetector gestureDetector;

	/**
	 * Returns the first child of the window's content frame when that child is a ViewGroup, and
	 * null when the frame is empty or its first child is a plain view.
	 */
	public static ViewGroup getContentView(Activity act) {
        ViewGroup systemContent = (ViewGroup) act.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup content = null;
        if (systemContent.getChildCount() > 0 && systemContent.getChildAt(0) instanceof ViewGroup) {
            content = (ViewGroup) systemContent.getChildAt(0);
        }
        return content;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Requesting the no-title feature must happen before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_download_manage);
		activity_btn_zhuce = (Button) findViewById(R.id.activity_btn_zhuce);
		activity_btn_zhuce.setVisibility(View.GONE);
		activity_login_back = (ImageView) findViewById(R.id.activity_login_back);
		activity_login_title_text = (TextView) findViewById(R.id.activity_login_title_text);
		
		activity_login_title_text
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		activity_login_back
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		activity_login_title_text.setText("下载管理");
		// TabActivity needs the layout to use the platform ids tabhost and tabs for these two
		// views.
		mTabHost = (AnimationTabHost) findViewById(android.R.id.tabhost);
		mTabWidget= (TabWidget) findViewById(android.R.id.tabs);
 
		mTabHost.setOnTabChangedListener(this);
		init();
		
		onTabChanged("0");
	}
	
	
	private void init() {
		setIndicator(0, new Intent(this, DownloadManagerActivity.class));
		setIndicator(1, new Intent(this, DownLoadFinishActivity.class));
		
		mTabHost.setOpenAnimation(false);
		
	
		 
	}
	/**
	 * Each tab's tag is its number as a string, which onTabChanged parses back to a child index;
	 * only 0 and 1 add a tab, and both inflate the same indicator layout with different labels.
	 */
	private void setIndicator(int TabID, Intent intent) {
		String tabID = String.valueOf(TabID);
		if (tabID.equals("0")) {
			LinearLayout indicator = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tabwidgetdown, null);
			TextView tt =(TextView) indicator.findViewById(R.id.tt);
			tt.setText("未完成");
			 
			TabHost.TabSpec spec = mTabHost.newTabSpec(tabID).setIndicator(indicator).setContent(intent);
		
			mTabHost.addTab(spec);
		}
		  if (tabID.equals("1")) {
			  LinearLayout indicator = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tabwidgetdown, null);
			TextView tt =(TextView) indicator.findViewById(R.id.tt);
			tt.setText("完成");
			
			TabHost.TabSpec spec = mTabHost.newTabSpec(tabID).setIndicator(indicator).setContent(intent);
		
			mTabHost.addTab(spec);
		}
		
	}

	@Override
	public void onTabChanged(String tabId) {
		// The tag must be numeric or Integer.valueOf throws; for tag "1", child 1 gets the
		// downshape drawable and child 0 turns white.
		int tabID = Integer.valueOf(tabId);
		Log.i("name", mTabWidget.getChildCount()+"");
		for (int i = 0; i < mTabWidget.getChildCount(); i++) {
			if (i == tabID) {
				 mTabWidget.getChildAt(i)
                  .setBackgroundResource(R.drawable.downshape);
			} else {
				 mTabWidget.getChildAt(i)
                  .setBackgroundColor(getResources().getColor(R.color.white));
			}
			
		}
		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("name", "baike"); 
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// Back finishes the activity; false is returned for every key, reporting none as consumed.
		return false;
	}
}
