/*
 * Shared static settings: cache lifetimes and the string keys used for intent extras and stored
 * preferences.
 */
package com.velnoza.config;

public class Configs {
	// 缓存过期时间
	public static int Content_ListCacheTime = 5;
	/**
	 * Written as products, e.g. 60 * 72 = 4320 and 60 * 24 * 15 = 21600, in the same unit as the
	 * list cache time of 5.
	 */
	public static int Content_ContentCacheTime = 60 * 72;
	public static int ImageCacheTime = 60 * 24 * 15;
	public static int Content_DefaultCacheTime = 60 * 72;
	// 评论缓存过期时间
	public static int DiscussCacheTime = 60;
	public static String userName="uname";
	// 详情传递
	public static String course = "name";
	public static String ewm = "ewm";
	// 主页 传递
	public static String courseId="courseId";
	public static String newcate = "newcata";
	// 历史记录
	public static String htRecord = "history";
	public static String videoDown = "media";
	public static String CourseType = "type";
	public static String positon = "positon";
	public static String htPlay = "course";
	/**
	 * Preference keys read by BroadcaNetwork, each defaulting to true there.
	 */
	public static String wifi = "wifi";
	public static String mobile = "3g";
	public static String library = "library";
	public static String search = "search";
	public static String Login = "login";
	public static String Pass = "password";
	public static String user = "0";
	/**
	 * Key under which DateUser.user holds the current user; LoginDome looks it up by this key.
	 */
	public static String userLogin = "user";
    public static String receiver="receiver";
}
