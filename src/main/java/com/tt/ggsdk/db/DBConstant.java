/*
 * Names the local database, its two tables and their columns, and builds the CREATE statements
 * from them. Each table gets an autoincrement _id key and two text columns. IF NOT EXISTS lets the
 * statements run again without error.
 */
package com.tt.ggsdk.db;

public class DBConstant {
	public static final String ORDER_DB_NAME = "tangtengorder";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on databases created with the lower
	 * number.
	 */
	public static final int DB_VERSION = 1;
	public static final String ORDER_TABLE_NAME = "ordertable";
	public static final String TABLE_NAME = "usertable";
	// 用户信息
	public static final String USER_NAME = "account";
	public static final String USER_PWD = "password";

	// 订单信息
	public static final String ORDER_NO = "order_no";
	public static final String ORDER_ID = "order_id";

	public static final String USER_SQL = "create table IF NOT EXISTS "
			+ TABLE_NAME + "(" + "_id integer primary key autoincrement,"
			+ USER_NAME + " text," + USER_PWD + " text" + ")";

	public static final String ORDER_SQL = "create table IF NOT EXISTS "
			+ ORDER_TABLE_NAME + "(" + "_id integer primary key autoincrement,"
			+ ORDER_NO + " text," + ORDER_ID + " text" + ")";
}
