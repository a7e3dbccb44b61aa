/*
 * Base list adapter that holds the list backing the view. Subclasses still supply getView, using
 * the inflater and context set here.
 */
package com.tds.generic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbstractListAdapter<T> extends BaseAdapter {

	private List<?extends T> mDataSource = null;
	private List<?extends T> mDisplayedDataSource = null;
	protected LayoutInflater	 											mLayoutInflater = null;
	protected  Context 		mContext = null;


	public void setLayoutInflater(LayoutInflater layoutInflater) {
		this.mLayoutInflater = layoutInflater;
	}
	
	public void setDataSource(List<?extends T> src) {
			// A null list or the list already held is ignored. Otherwise the full list and the
			// displayed list both point at the same list.
			if ((mDataSource != src) && (src != null)) {

				mDataSource = src;
				mDisplayedDataSource = src;	
			}
	}
	
	protected boolean isDataSourceEmpty() {
		if (mDataSource == null) {
			return true;
		}
		return mDataSource.isEmpty();
	}
	
	@Override
	public int getCount() {
		// Count is 0 when the full list is null or empty; otherwise it is the size of the
		// displayed list.
		return (isDataSourceEmpty() ? 0 : mDisplayedDataSource.size());
	}

	@Override
	public Object getItem(int position) {
		return mDisplayedDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable if the list changes.
		return position;
	}
	
	public void setContext( Context context )
	{
		mContext = context;
	}
	
}
