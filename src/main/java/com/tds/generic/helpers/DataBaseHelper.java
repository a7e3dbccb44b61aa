/*
 * Gives SQLite access to a copy of the shipped db.db asset kept in a caller-chosen folder.
 * createDataBase puts the copy in place if it is absent. openDataBase then opens it read-only, and
 * getReadableDatabase hands that same handle out. Callers need that order, because until
 * openDataBase runs the handle is null.
 */
package com.tds.generic.helpers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Read-only access to the database that ships as the asset db.db, copied once into the given
 * folder.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	protected static final String DB_NAME = "db.db";

	private final Context mContext;
	private final String mDBFile;
	private SQLiteDatabase mDataBase = null;

	public DataBaseHelper(Context context, String path) {
		super(context, DB_NAME, null, 1);
		mContext = context;
		// The name is appended directly to path, so path must end with a separator: "folder/"
		// gives "folder/db.db".
		mDBFile = path + DB_NAME;
	}

	// copies the asset into the folder unless a copy is already there
	public void createDataBase() throws IOException {
		File file = new File(mDBFile);
		if (file.exists())
			return;

		// The folder is created first, because FileOutputStream fails when the parent directory is
		// missing.
		file.getParentFile().mkdirs();
		InputStream myInput = mContext.getAssets().open(DB_NAME);
		try {
			OutputStream myOutput = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int length;
				// Copies in chunks of up to 1024 bytes until read reports no more data.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
			} finally {
				// The nested finally blocks close the output, then the input, even when the copy
				// throws.
				myOutput.close();
			}
		} finally {
			myInput.close();
		}
	}

	public void openDataBase() throws SQLException {
		mDataBase = SQLiteDatabase.openDatabase(mDBFile, null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		// Returns the handle from openDataBase instead of letting SQLiteOpenHelper open its own
		// database.
		return mDataBase;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
