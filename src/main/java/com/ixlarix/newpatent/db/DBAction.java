/*
 * Stores and queries patent ids in the SQLite table zlzx, whose rows have a pid and a type,
 * through BMapView.dbHelper. Access goes through the single enum constant, and each method gets
 * its own database handle. getPatent, insert and selectById close that handle before they return.
 */
package com.ixlarix.newpatent.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixlarix.newpatent.BMapView;

import java.util.ArrayList;

public enum DBAction {

	/**
	 * Sole instance, so every caller shares one access point.
	 */
	DB_ACTION;

	/**
	 * Returns the pid of each row whose type equals the argument, in cursor order. If anything
	 * throws, the list holds whatever rows were read before the error and may be empty.
	 */
	public ArrayList<Integer> getPatent(int type) {
		SQLiteDatabase db = null;
		ArrayList<Integer> list=new ArrayList<>();
		Cursor cursor = null;
		try {
			db = BMapView.dbHelper.getReadableDatabase();
			String sql = "select * from zlzx " + "where type ="+type;
			cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				int id=cursor.getInt(cursor.getColumnIndex("pid"));
				list.add(id);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			// If getReadableDatabase threw, cursor and db are still null here.
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return list;

	}

	/**
	 * Adds a row only when no row has this pid yet, so repeated calls never duplicate it. Returns
	 * false only when the insert itself fails (-1), and true both for a new row and for a pid
	 * already present.
	 */
	public boolean insert(int id,int type) {
		boolean result = true;
		SQLiteDatabase db = BMapView.dbHelper.getWritableDatabase();
		
		String sql = "select * from zlzx " + " where pid = "+id;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			cursor.close();
			db.close();
		} else {
			cursor.close();
			ContentValues contentValues = new ContentValues();
			// Both numbers are stored as their decimal text, for example 42 becomes "42".
			contentValues.put("pid",  id + "");
			contentValues.put("type",  type + "");
			long r = db.insert("zlzx", null, contentValues);
			if (r == -1) {
				db.close();
				result = false;
			} else {
				db.close();
			}
		}

		return result;
	}
	/**
	 * Removes every row with this pid and does nothing when none exists. Unlike the other methods,
	 * it does not close the handle it opens.
	 */
	public void del(int id) {
		String sql = "delete from zlzx where pid = "+id;
		BMapView.dbHelper.getWritableDatabase().execSQL(sql);
	}
	
	/**
	 * True when at least one row has this pid. False when none does or when the query throws.
	 */
	public boolean selectById(int id) {
		boolean result = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = BMapView.dbHelper.getReadableDatabase();
			String sql = "select * from zlzx " + " where pid = "+id;
			cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.close();
				db.close();
				result = true;
			} else {
				cursor.close();
				db.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return result;
	}

}
