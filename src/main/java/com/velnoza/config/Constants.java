/*
 * Fixed string constants grouped by use.
 */
package com.velnoza.config;

public class Constants {

	/**
	 * Content kinds for the request cache; "list" matches the type ThemeCourseList passes to
	 * RequestCacheUtil.
	 */
	public static final class DBContentType {
		public static final String Content_content = "content";
		public static final String Content_list = "list";
		public static final String Discuss = "discuss";
	}

	public static final class TAGS {
		public static final String NEWS_TAG = "news";
		public static final String WIKI_TAG = "wiki";
		public static final String BLOG_TAG = "blog";

	}

	public static final class WebSourceType {
		/**
		 * Matches the "json" source type passed to RequestCacheUtil as well.
		 */
		public static final String Json = "json";
		public static final String Xml = "xml";

	}

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
