/*
 * Names for the local database and the directory names used for image, download, install-package
 * and ebook storage. The values are plain strings and numbers, and this class does not read or
 * create anything itself.
 */
package com.android.adks.app.utils;

public class AppConfig {
    /**
     * 数据库版本号
     */
    public static final int VERSION = 2;
    /**
     * 数据库名称
     */
    public static final String DB_NAME = "wxx.db";
    /**
     * 数据库路径
     */
    public static final String DB_PATH = "db";


    /**
     * ImageCache 缓存存放的目录名字
     */
    public static final String IMAGE_CACHE = "iamgeCache";
    /**
     * 拍照 相册 裁剪图片 的存放路径
     */
    public static final String IMAGE_PHOTO = "photo";
    /**
     * app image 存放路径
     */
    public static final String ROOT_CACHE = "com.velvelor.wxx";
    public static final String APP_CACHE = "wxx";


    /**
     * Same text as the private key_search_member in AccountUtils, so changing only one of them
     * makes the two keys differ.
     */
    public static final String key_search_member = "search@member";

    public static final String DownLoad = "download";
    public static final String App_3g = "app_3g";

    public static final String App_Wife = "wife";

    //应用程序安装包路径
    public static final String InstallPackage = "installpackage";

    public static final String EbookPath = "wxx";

    /**
     * 我的藏书本
     */
    public static final String Libarary = "user_libaray";
}
