/*
 * Opens the SQLite database named in DBConstant. The first time the file is created, it creates
 * the order and user tables.
 */
package com.tt.ggsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	public DBOpenHelper(Context context) {
		super(context, DBConstant.ORDER_DB_NAME, null, DBConstant.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet.
		db.execSQL(DBConstant.ORDER_SQL);
		db.execSQL(DBConstant.USER_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
