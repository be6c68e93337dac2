/*
 * Server endpoints, each built by appending a path to BASIC_URL, plus local download paths on the
 * SD card and a separate image host.
 */
package com.velnoza.config;

import android.annotation.SuppressLint;

@SuppressLint("SdCardPath")
public class Urls {
	public static final String BASIC_URL = "https://www.learning.example/";
	/**
	 * Paging suffix; callers append the page index.
	 */
	public static final String Final = "?&pagesize=10&pageindex=";
	public static final String hotsearch = BASIC_URL+"api/hotsearch";
	public static final String logo = BASIC_URL+"api/loading/";
	public static final String url = BASIC_URL+"v/";
	public static final String versionUrl = BASIC_URL+"api/getversion";
	public static final String course=BASIC_URL+"api/course/";
	public static final String first_top=BASIC_URL+"api/index2";
	public static final String search=BASIC_URL+"api/search/";
	/**
	 * ThemeCourseList appends a topic id and its own paging suffix to this.
	 */
	public static final String topic=BASIC_URL+"api/topic/";
	public static final String huodong=BASIC_URL+"api/SubmitShareInfo";
	
	public static final String School=BASIC_URL+"api/GetSchoolList";
	public static final String SchoolLogin=BASIC_URL+"api/SchoolLogin";
	
	public static final String login=BASIC_URL+"api/login";
	public static final String Register=BASIC_URL+"api/Register";
	//修改密码
	public static final String chage=BASIC_URL+"api/ChangePwd";
	public static final String Mobile=BASIC_URL+"order/Mobile";
	
	/**
	 * Same base URL, with a query that selects the version data.
	 */
	public static final String	version =BASIC_URL+"api/gaoXiao.ashx?datatype=getversion";
	@SuppressLint("SdCardPath")
	public static final String path ="/mnt/sdcard/download/";
	@SuppressLint("SdCardPath")
	public static final String cack = "/mnt/sdcard/download/com.android.adks.app/";
	public static final String ipAdress = "http://img.learning.example/";
	
}
