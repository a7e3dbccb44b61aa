/*
 * Lazily created singleton that opens one SQLite database file read-only when it is first used.
 * copyDataBase can write that file from the bundled asset of the same name.
 */
package com.tds.generic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseManager {
	private static DatabaseManager Instance = null;
	private boolean mDbOpen = false;
	
	private static String DB_PATH = "/data/data/de.dralanex.usedom/databases/";
	private static String DB_NAME = "db.db";
		
	SQLiteDatabase mAndAppCMS_DB = null;
	
	// Constructor
	private DatabaseManager() { 
		// Opening happens once, when the singleton is first made. If it fails, getDB returns null
		// and isOpen returns false, and instance() does not try again.
		OpenDB();
	}

	// Singleton-Pattern
	public static DatabaseManager instance() {
		if (Instance == null)
			Instance = new DatabaseManager();
		return Instance;
	}

	// Return Database object
	public SQLiteDatabase getDB() {
		return mAndAppCMS_DB;
	}

	public boolean isOpen() {
		return mDbOpen;
	}

	// Funktion zum Kopieren der Datenbank in den Zielordner
	public void copyDataBase(Context context) throws IOException {
		InputStream myInput = context.getAssets().open(DB_NAME);
		try {
			String outFileName = DB_PATH + DB_NAME;
			OutputStream myOutput = new FileOutputStream(outFileName);
			try {
				byte[] buffer = new byte[1024];
				int length;
				// Copies in 1024-byte chunks until read reports end of stream with -1.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			} finally {
				myOutput.close();
			}
		} finally {
			myInput.close();
		}
	}

	// Funktion zum Öffnen der Datenbank
	private boolean OpenDB() {
		boolean ret = true;
		mAndAppCMS_DB = null;
		try {
			// The two flags are separate bits, so adding them here works like combining them with
			// OR.
			mAndAppCMS_DB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
					null, SQLiteDatabase.OPEN_READONLY
							+ SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			mDbOpen = true;
		} catch (SQLiteException ex) {
			Log.e("DatabaseManager::OpenDB()",
					"Caught execption on Opening Database File: "
							+ ex.getMessage());
			ret = false;
		}
		return ret;
	}
}
