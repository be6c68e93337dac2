package com.velnoza.download.afinanb;

/**
 * 下载服务与网络广播共用的常量
 */
public interface ContentValue {

	// 下载状态
	public static final int DOWNLOAD_STATE_DOWNLOADING = 1;// 下载中
	public static final int DOWNLOAD_STATE_PAUSE = 2;// 暂停
	public static final int DOWNLOAD_STATE_FAIL = 3;// 下载失败
	public static final int DOWNLOAD_STATE_WAIT = 4;// 等待下载
	public static final int DOWNLOAD_STATE_SUCCESS = 6;// 下载完成

	// 服务类型，Intent的"servicetype"
	public static final int SERVICE_TYPE_LOAD = 10;// 读取保存的下载
	public static final int SERVICE_TYPE_NETWORK = 11;// 网络变化
	public static final int SERVICE_TYPE_DOWNLOAD = 99;// 添加下载
}
