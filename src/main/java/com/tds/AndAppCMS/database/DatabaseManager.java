/*
 * Keeps one lazily created SQLite connection to a fixed database file, opened read-write without
 * localized collators. Callers reach it through instance().getDB(), which tries to open the file
 * again while the handle is still null.
 */
package com.tds.AndAppCMS.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class DatabaseManager {

	private static DatabaseManager Instance = null;
	private static String mDBFile = "AndAppCMS.db";
	private static String DB_PATH = "/data/data/de.dralanex.usedom/databases/";
	
	SQLiteDatabase mAndAppCMS_DB = null;

	private DatabaseManager() {
		OpenDB();
	}

	public static DatabaseManager instance() {
		if (Instance == null) {
			Instance = new DatabaseManager();
		}
		return Instance;
	}

	public SQLiteDatabase getDB() {
		if (mAndAppCMS_DB==null)
			OpenDB();
		return mAndAppCMS_DB;
	}
	
	/**
	 * Returns false and leaves the handle null when openDatabase throws SQLiteException, so
	 * getDB() can return null and will retry on its next call.
	 */
	private boolean OpenDB() {
		boolean bOpened = false;
		mAndAppCMS_DB = null;

		try {
			mAndAppCMS_DB = SQLiteDatabase.openDatabase(DB_PATH + mDBFile, null,
					SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException ex) {
		}

		if (mAndAppCMS_DB != null)
			bOpened = true;
		return bOpened;
	}
}
