/*
 * Each subclass supplies one table's name, content URI and column-to-type map; BaseColumns adds
 * the _ID and _COUNT names.
 */
package com.velnoza.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Map;

/**
 * 数据表的描述：表名、内容URI和列名到SQL类型的对应
 */
public abstract class DatabaseColumn implements BaseColumns {

	public abstract String getTableName();

	public abstract Uri getTableContent();

	protected abstract Map<String, String> getTableMap();

}
