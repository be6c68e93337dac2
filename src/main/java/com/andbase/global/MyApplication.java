/*
 * Application for the older screens that, once onCreate has run, holds shared helpers: a Jackson
 * ObjectMapper, the task queue and HTTP utility singletons, and the screen width in pixels. It
 * also keeps a pending Version and the download item list.
 */
package com.andbase.global;

import com.ab.http.AbHttpUtil;
import com.ab.task.AbTaskQueue;
import com.velnoza.download.afinanb.DownloadMovieItem;
import com.velnoza.entity.Version;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 旧版界面的全局Application：Json解析、任务队列、网络请求、屏幕宽度、待提示的新版本和下载列表
 */
public class MyApplication extends com.android.adks.app.activitty.MyApplication {

	public ObjectMapper objectMapper;

	public AbTaskQueue mAbTaskQueue;

	public AbHttpUtil mAbHttpUtil;

	// 屏幕宽度(像素)
	public static int screen_w;

	// 有新版本时由检查更新处设置，首页提示后清空
	public Version version;

	// 下载服务的所有下载项
	private List<DownloadMovieItem> downloadItems = new ArrayList<DownloadMovieItem>();

	@Override
	public void onCreate() {
		super.onCreate();
		objectMapper = new ObjectMapper();
		mAbTaskQueue = AbTaskQueue.getInstance();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// screen_w is static, so it can be read without the instance; it stays 0 until onCreate
		// has run.
		screen_w = getResources().getDisplayMetrics().widthPixels;
	}

	public List<DownloadMovieItem> getDownloadItems() {
		return downloadItems;
	}

}
