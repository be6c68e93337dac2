/*
 * Gives older screens a shared base: it holds a settable Context, casts the Application to the
 * global MyApplication, and builds an Intent aimed at DownloadService for callers to fill with
 * extras and start. initView and onClick are empty hooks for subclasses to override.
 */
package com.andbase.global;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ab.activity.AbActivity;
import com.velnoza.download.afinanb.DownloadService;

/**
 * 旧版界面的基类：保存当前上下文，取全局Application和下载服务的Intent
 */
public class BaseActivity extends AbActivity implements View.OnClickListener {

	private Context mContext;

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}

	/**
	 * 启动下载服务用的Intent，调用者再放入servicetype等参数
	 */
	public Intent getServerIntent() {
		return new Intent(this, DownloadService.class);
	}

	/**
	 * 子类在这里取控件、设监听
	 */
	public void initView() {
	}

	@Override
	public void onClick(View view) {
	}

}
