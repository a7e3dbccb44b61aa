package com.tds.AndAppCMS.activities;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.tds.AndAppCMS.helpers.ActivityHelper;
import com.tds.AndAppCMS.helpers.DataBaseHelper;

import de.dralanex.usedom.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the items whose name contains the typed text; a tap opens the item's page.
 */
public class SearchActivity extends ListActivity implements TextWatcher {

	/**
	 * Row i of the list is mNames[i] and mIds[i]. afterTextChanged always clears and refills both
	 * together, which keeps the indexes aligned.
	 */
	private ArrayList<String> mNames = new ArrayList<String>();
	private ArrayList<Integer> mIds = new ArrayList<Integer>();
	private ArrayAdapter<String> mAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchactivity);

		mAdapter = new ArrayAdapter<String>(this, R.layout.list_item, mNames);
		setListAdapter(mAdapter);

		EditText searchText = (EditText) findViewById(R.id.searchEditText);
		searchText.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		mNames.clear();
		mIds.clear();

		String sText = s.toString();
		// Empty text leaves both lists empty, so clearing the box empties the list instead of
		// matching every item.
		if (sText.length() != 0) {
			DataBaseHelper dbHelper = new DataBaseHelper(this);
			try {
				// createDataBase copies the shipped file only when no copy exists yet, so calling
				// it on every keystroke copies at most once.
				dbHelper.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}
			dbHelper.openDataBase();
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			// The typed text is a bound parameter wrapped in % wildcards, so it may occur anywhere
			// in the name. SQLite's LIKE ignores case for ASCII letters, so ahlb also matches a
			// capitalised name.
			Cursor c = db.rawQuery("SELECT uid,name FROM Items WHERE name LIKE ?", new String[] { "%" + sText + "%" });
			while (c.moveToNext()) {
				mIds.add(c.getInt(0));
				mNames.add(c.getString(1));
			}
			c.close();
			db.close();
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ActivityHelper.displayEntityFromURL("entity://items[" + mIds.get(position) + "]", this);
	}
}
