/*
 * Turns a list of picture file names into image views, decoding each picture from the Gallery
 * asset folder when its position is requested.
 */
package com.tds.AndAppCMS.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImageAdapter extends BaseAdapter
{
    List<String> mPictureList;
    private Context mContext;

    public ImageAdapter(Context context, List<String> pictureList)
    {
            mContext = context;
            mPictureList = pictureList;
    }

    public int getCount()
    {
            return mPictureList.size();
    }

    public Object getItem(int position)
    {
            // The item is the position itself, not the file name, so callers that need the name
            // must look it up in their own list.
            return position;
    }

    public long getItemId(int position)
    {
            return position;
    }

    public View getView(int position,  View convertView,  ViewGroup parent)
    {

            // A new view is built on every call and convertView is never reused, so each request
            // decodes the picture again.
            ImageView imageView = new ImageView(mContext);
            
            try
            {
            	InputStream is=mContext.getAssets().open("Gallery/"+mPictureList.get(position));
            	Drawable drawable=Drawable.createFromStream(is, null);
            	is.close();
                imageView.setImageDrawable(drawable);
            }
            catch (IOException e) 
            {
            	// On a read failure the empty image view is still returned, so the gallery shows a
            	// blank cell instead of failing.
            	e.printStackTrace();
            }
            return imageView;
    }
}
