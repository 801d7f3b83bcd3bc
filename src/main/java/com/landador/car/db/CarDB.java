/*
 * Manages one SQLite file holding a single Car table of vehicle details and prices. The table is
 * built on first open and rebuilt empty on upgrade; execSQL handles writes, query returns raw
 * cursors, and callers close them with closeCursor and the connection with closeDB.
 */
package com.landador.car.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CarDB extends SQLiteOpenHelper{

	/**
	 * Raising this number makes onUpgrade run on the next open, which discards all stored rows.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "car.db";

	public CarDB(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 第一次创建时才会调用此方法，这里创建一个数据库，再在其之中创建一个数据表。
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, so a plain insert with an existing id fails; the two date columns
		// are INTEGER and every price column is text.
		String SQL = "CREATE TABLE Car (id INTEGER,car_brand VARCHAR,car_of VARCHAR,car_type VARCHAR,car_date INTEGER,car_onedate  INTEGER,car_middle VARCHAR,car_color VARCHAR,car_neither VARCHAR,car_accident VARCHAR,car_city VARCHAR, pk VARCHAR, price_11 VARCHAR, price_12 VARCHAR, price_13 VARCHAR, price_14 VARCHAR, price_21 VARCHAR, price_22 VARCHAR, price_23 VARCHAR, price_24 VARCHAR, CONSTRAINT [sqlite_autoindex_t_contacts_1] PRIMARY KEY (id))";

		db.execSQL(SQL);
	}


	/**
	 * 删除原来的,创建新的。这里不会涉及到表数据的转移
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String SQL = "drop table if exists Car";
		db.execSQL(SQL);
		
		// Must stay identical to the schema in onCreate, or upgraded and fresh installs would end
		// up with different tables.
		SQL = "CREATE TABLE Car (id INTEGER,car_brand VARCHAR,car_of VARCHAR,car_type VARCHAR,car_date INTEGER,car_onedate  INTEGER,car_middle VARCHAR,car_color VARCHAR,car_neither VARCHAR,car_accident VARCHAR,car_city VARCHAR, pk VARCHAR, price_11 VARCHAR, price_12 VARCHAR, price_13 VARCHAR, price_14 VARCHAR, price_21 VARCHAR, price_22 VARCHAR, price_23 VARCHAR, price_24 VARCHAR, CONSTRAINT [sqlite_autoindex_t_contacts_1] PRIMARY KEY (id))";
		db.execSQL(SQL);
	}

	public void execSQL(String SQL,Object[] bindArgs){
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			// Any failure is only printed, so callers cannot tell whether the statement ran.
			db.execSQL(SQL, bindArgs);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public Cursor query(String SQL, String[] selectionArgs){
		SQLiteDatabase db = this.getReadableDatabase();
		// The returned cursor stays open; the caller must close it, for example through
		// closeCursor.
		return db.rawQuery(SQL, selectionArgs);
	}

	/**
	 * 关闭数据库（传入的参数不被使用）
	 */
	public void closeDB(SQLiteDatabase sqLiteDatabase){
		// This closes the helper's shared connection; a later getReadableDatabase or
		// getWritableDatabase call opens it again.
		sqLiteDatabase = this.getReadableDatabase();
		if(sqLiteDatabase != null){
			sqLiteDatabase.close();
		}
	}

	/**
	 * 类似于closeDB
	 *
	 * @param cursor 遍历
	 */
	public void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}

}
