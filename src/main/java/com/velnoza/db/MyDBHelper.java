/*
 * Opens the SQLite file mgb.db at schema version 1 and, on first creation only, builds the
 * mediafile table for download records and a mediatime table that pairs a media path with a last
 * time value.
 */
package com.velnoza.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public
class MyDBHelper extends SQLiteOpenHelper {
	public MyDBHelper(Context context) {
		// A null factory selects the default cursor factory.
		super(context, "mgb.db", null, 1);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE mediafile(_id integer primary key autoincrement,mediaid INTEGER, " +
		           "title varchar(500),filename varchar(500),imageurl varchar(500), mediatype INTEGER ," +
		           "downloadbytes INTEGER, totalbytes INTEGER, status INTEGER)");
		db.execSQL("CREATE TABLE mediatime(_id integer primary key autoincrement,mediaPath varchar(1000),lastTime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
