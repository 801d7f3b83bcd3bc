/*
 * Same helper pattern as CarDB for a separate file holding one Color table of id, name and icon
 * columns. The table is created on first open and dropped and recreated empty on upgrade; writes
 * go through execSQL and reads through query.
 */
package com.landador.car.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ColorDB extends SQLiteOpenHelper{

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "color.db";

	public ColorDB(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 第一次创建时才会调用此方法，这里创建一个数据库，再在其之中创建一个数据表。
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String SQL = "CREATE TABLE Color (id INTEGER,car_Name VARCHAR,car_Icon VARCHAR,CONSTRAINT [sqlite_autoindex_t_contacts_1] PRIMARY KEY (id))";

		db.execSQL(SQL);
	}


	/**
	 * 删除原来的,创建新的。这里不会涉及到表数据的转移
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping first discards the old rows before the table below is rebuilt, and that schema
		// must match onCreate.
		String SQL = "drop table if exists Color";
		db.execSQL(SQL);

		SQL = "CREATE TABLE Color (id INTEGER,car_Name VARCHAR,car_Icon VARCHAR,CONSTRAINT [sqlite_autoindex_t_contacts_1] PRIMARY KEY (id))";
		db.execSQL(SQL);
	}

	public void execSQL(String SQL,Object[] bindArgs){
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			// Errors are printed and swallowed, so a failed insert leaves no sign for the caller.
			db.execSQL(SQL, bindArgs);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public Cursor query(String SQL, String[] selectionArgs){
		SQLiteDatabase db = this.getReadableDatabase();
		// The caller owns the returned cursor and must close it.
		return db.rawQuery(SQL, selectionArgs);
	}

	/**
	 * 关闭数据库（传入的参数不被使用）
	 */
	public void closeDB(SQLiteDatabase sqLiteDatabase){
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
