/*
 * Reads and writes the order and user tables through one DBOpenHelper. Each operation opens the
 * database, does one insert, delete or query, and closes it again, so no connection is held
 * between calls. Both query methods read only the first row and return an object with null fields
 * when the table is empty. getInstance keeps the first context it receives.
 */
package com.tt.ggsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tt.ggsdk.tools.Debug;

import java.io.Serializable;

public class OrderDAO {
	private static OrderDAO sInstance;
	private DBOpenHelper mHelper;

	public OrderDAO(Context context) {
		mHelper = new DBOpenHelper(context);
	}

	public static OrderDAO getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new OrderDAO(context);
		}

		return sInstance;
	}

	/**
	 * Opening the database here makes onCreate create the tables now rather than on the first real
	 * operation.
	 */
	public void init() {
		mHelper.getReadableDatabase();
		mHelper.getWritableDatabase();
	}

	public void insertOrder(String order_no, String order_id) {
		SQLiteDatabase db = mHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(DBConstant.ORDER_NO, order_no);
		values.put(DBConstant.ORDER_ID, order_id);

		db.insert(DBConstant.ORDER_TABLE_NAME, null, values);

		db.close();
		Debug.d("插入订单成功order_id=" + order_id + ",order_no = " + order_no);
	}

	public void deleteOrder(String order_id) {
		SQLiteDatabase db = mHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DBConstant.ORDER_ID, order_id);

		// Removes every row whose order_id equals the argument, so duplicate entries all go.
		db.delete(DBConstant.ORDER_TABLE_NAME, DBConstant.ORDER_ID + "=?", new String[] { order_id });

		db.close();

		Debug.d("删除订单成功=" + order_id);
	}

	public Order queryOrder() {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		// Columns are requested as order_no then order_id, which fixes the indexes 0 and 1 used
		// below. No ordering is given, so with several rows, which one comes first is up to
		// SQLite.
		Cursor cursor = db.query(DBConstant.ORDER_TABLE_NAME, new String[] { DBConstant.ORDER_NO, DBConstant.ORDER_ID }, null, null, null, null, null);
		// 创建一个Order用来返回
		Order order = new Order();
		if (cursor.moveToFirst()) {
			// 移动到首位
			// 此时得到的Cursor就等同于一个个集合一样 ，可以通过 cursor.getString(列坐标) （列坐标 是数据库列表从0开始数，看自己查询词句） 的方式得到所有数据
			order.order_no = cursor.getString(0);
			order.order_id = cursor.getString(1);
		}
		cursor.close();
		db.close();
		return order;
	}

	public void insert(String name, String pwd) {
		SQLiteDatabase db = mHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(DBConstant.USER_NAME, name);
		values.put(DBConstant.USER_PWD, pwd);

		db.insert(DBConstant.TABLE_NAME, null, values);

		db.close();
	}

	/**
	 * The null where clause clears every row of the user table.
	 */
	public void delete() {
		SQLiteDatabase db = mHelper.getWritableDatabase();

		db.delete(DBConstant.TABLE_NAME, null, null);

		db.close();
	}

	public User query() {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		// Column order account, password fixes indexes 0 and 1 below. Only the first row returned
		// is read.
		Cursor cursor = db.query(DBConstant.TABLE_NAME, new String[] { DBConstant.USER_NAME, DBConstant.USER_PWD }, null, null, null, null, null);

		// cursor 你可以理解为一个数据库集合列表的样子一个数据就是一条数据
		// 创建一个User用来返回 ，需要很多数据都赋值到这个类型中
		User user = new User();
		if (cursor.moveToFirst()) {
			// 移动到首位
			// 此时得到的Cursor就等同于一个个集合一样 ，可以通过 cursor.getString(列坐标) （列坐标 是数据库列表从0开始数，看自己查询词句） 的方式得到所有数据
			user.account = cursor.getString(0);
			user.password = cursor.getString(1);
		}
		cursor.close();
		db.close();
		return user;
	}

	/**
	 * Holder for one user row, filled by query(). Being an inner class, it needs an enclosing
	 * OrderDAO instance.
	 */
	public class User implements Serializable {
		public String account;
		public String password;

		@Override
		public String toString() {
			return "User{" + "name='" + account + '\'' + ", pwd='" + password + '\'' + '}';
		}
	}

	/**
	 * Holder for one order row, filled by queryOrder().
	 */
	public class Order implements Serializable {
		public String order_no;
		public String order_id;

		@Override
		public String toString() {
			return "User{" + "order_no='" + order_no + '\'' + ", order_id='" + order_id + '\'' + '}';
		}
	}
}
