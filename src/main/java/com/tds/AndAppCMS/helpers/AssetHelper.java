/*
 * Reads text assets as UTF-8 into strings. It handles either one file or every file in a folder
 * whose name begins with a given name, joined in the order the asset list returns them. Open and
 * read failures are printed and that file is skipped, so a result may be partial or empty.
 */
package com.tds.AndAppCMS.helpers;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;

public class AssetHelper {

	/**
	 * Splits sFilename into its parent folder (empty for a bare name) and its base name, then
	 * appends every asset in that folder whose name starts with the base name. For example,
	 * "de/data.json" also picks up "de/data.json.1" and "de/data.json.2". The order is whatever
	 * AssetManager.list gives, since this code does not sort it.
	 */
	public static String GetContentAsStringFromSplittetAsset(String sFilename, Context context) {		
		File file = new File(sFilename);
		String path = file.getParent();
		if (path == null) path = "";
		
		String[] list = null;
		Writer writer = new StringWriter();
		char[] buffer = new char[4096];

	    try {
				list = context.getAssets().list(path);
			} catch (IOException e) {
				e.printStackTrace();
			}

	    Log.d("test",list.toString());
	    
	    List<String> fileList = Arrays.asList(list);
		
	    for (String fileName: fileList)
	    {
	    	if (fileName.startsWith(file.getName())==false)
	    		continue;
	    	
	    	Log.d("TDS::AssetHelper", "Opening file: " + fileName);
	    	
	        InputStream is = null;
			try {
				// Asset paths are relative to the assets root, so a bare name is opened without a
				// leading folder or slash.
				if (path.length()==0)
					is = context.getAssets().open(fileName);
				else
					is = context.getAssets().open(path + "/" + fileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (is != null) {
						      
				try {
				        Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				        int n;
				        while ((n = reader.read(buffer)) != -1) {
				            writer.write(buffer, 0, n);
				        }
				        
				        reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}						
			}
			
			Log.d("TDS::AssetHelper", "Done reading file: " + fileName);
	    }

	    Log.d("TDS::AssetHelper", "Chunk reading complete for: " + sFilename);
	    
		return writer.toString();		
	}
	
	/*
	 * Reads the contents of an asset file into a string.
	 */
	public static String GetContentAsStringFromAsset(String sFilename, Context context) {
		
		// An asset that cannot be opened yields an empty string rather than an exception.
		// MenuBuilderHelper relies on this to decide that a page is absent.
		InputStream is = null;
		try {
			is = context.getAssets().open(sFilename);					
		} catch (IOException e1) {
		}
		
		String data = "";
		
		/* convert to string */
		
		if (is != null) {
			
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			try {
			    Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			    int n;
			    while ((n = reader.read(buffer)) != -1) {
			        writer.write(buffer, 0, n);
			    }
			    reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			data = writer.toString();		
		}
		
		return data;
	}	
}
