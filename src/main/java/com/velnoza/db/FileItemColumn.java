/*
 * Describes the mediafile table to the DatabaseColumn base class: its table name, its content URI,
 * and a map from each column name to the SQL type and constraint text for that column. The map is
 * filled once by the static initializer when the class loads, and getTableMap hands that same map
 * to the base class.
 */
package com.velnoza.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public class FileItemColumn extends DatabaseColumn{
	
	public static final Uri CONTENT_URI = Uri.parse("content://com.velnoza.provider/mediafile");
	public static final String TABLE_NAME = "mediafile";
	
	public static final String FILENAME_STRING = "filename";
	public static final String IMAGEURL_STRING = "imageurl";
	public static final String MEDIAID_STRING = "mediaid";
	public static final String MEDIATYPE_STRING = "mediatype";
	public static final String TITLE_STRING = "title";
	public static final String STATUS_STRING = "status";
	public static final String DOWNLOADBYTES_STRING = "downloadbytes";
	public static final String TOTALBYTES_STRING = "totalbytes";
	
	/**
	 * Static, so every instance shares one map; a HashMap keeps no insertion order, so iterating
	 * it yields the columns in no fixed order.
	 */
	private static final Map<String,String> mColumnMap = new HashMap<String,String>();
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}
	
	@Override
	protected Map<String,String> getTableMap() {
		return mColumnMap;
	}
	
	static {
		mColumnMap.put(BaseColumns._ID, "integer primary key autoincrement");
		mColumnMap.put(FILENAME_STRING, "text not null");
		mColumnMap.put(IMAGEURL_STRING, "text");
		mColumnMap.put(MEDIAID_STRING, "text");
		mColumnMap.put(MEDIATYPE_STRING, "integer");
		mColumnMap.put(TITLE_STRING, "text");
		mColumnMap.put(STATUS_STRING, "integer");
		mColumnMap.put(DOWNLOADBYTES_STRING, "integer");
		mColumnMap.put(TOTALBYTES_STRING, "integer");
	}

}
