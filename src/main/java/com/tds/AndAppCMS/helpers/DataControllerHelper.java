/*
 * Moves cached data between the app's private files, the assets, external storage and the network.
 * It handles Java-serialized Entity objects, JSON read from assets, images loaded as Drawables,
 * downloaded bytes, and picture assets copied into private storage. Most methods report failure by
 * logging and returning false or null instead of throwing.
 */
package com.tds.AndAppCMS.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.tds.AndAppCMS.models.Entity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class DataControllerHelper {

	/**
	 * Opening and at once closing the private file is the existence test. FileNotFoundException is
	 * an IOException, so a missing file gives false.
	 */
	public static boolean doesFileExist(String sFileName, Context context) {
		try {
			context.openFileInput(sFileName).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Overwrites the private file with a Java serialization of the entity. Entity and everything
	 * it holds must therefore be Serializable, or the IOException that follows makes the result
	 * false. Closing the ObjectOutputStream in finally also flushes the buffer and closes the file
	 * stream.
	 */
	public static boolean writeEntityToDisk(String sObjectCacheFileName, Entity e, Context context) {
		boolean bWriteSucessful = false;
		try {
			FileOutputStream file = context.openFileOutput(sObjectCacheFileName, Context.MODE_PRIVATE);
			
			OutputStream buffer = new BufferedOutputStream(file);
			ObjectOutput output = new ObjectOutputStream(buffer);
			try {
				output.writeObject(e);
			} finally {
				output.close();
			}

			bWriteSucessful = true;
		} catch (IOException ex) {
			Log.v("JSON::DataController", "Cannot perform output.", ex);
		}

		return bWriteSucessful;
	}

	/**
	 * Returns null when the file is missing or unreadable, or when it holds a class this build
	 * cannot load.
	 */
	public static Entity readEntityFromDisk(String sFileName, Context context) {
		Entity recoveredEntity = null;
		try {
			InputStream file = context.openFileInput(sFileName);
			InputStream buffer = new BufferedInputStream(file);
			ObjectInput input = new ObjectInputStream(buffer);

			try {
				recoveredEntity = (Entity) input.readObject();
			} finally {
				input.close();
			}

		} catch (ClassNotFoundException ex) {
			Log.v("JSON::DataController", "Cannot perform input. Class not found.", ex);
		} catch (IOException ex) {
			Log.v("JSON::DataController", "Cannot perform input.", ex);
		}
		return recoveredEntity;
	}

	/**
	 * Writes the string to a file under the external storage root, replacing any earlier content.
	 * The result is false only when an IOException occurs; if the root is not writable, nothing is
	 * written.
	 */
	public static boolean writeStringToFile(String string, String filename) {
		boolean bSucessful = false;

		try {
			File root = Environment.getExternalStorageDirectory();
			if (root.canWrite()) {
				File file = new File(root, filename);
				FileWriter fileWriter = new FileWriter(file);
				BufferedWriter out = new BufferedWriter(fileWriter);
				out.write(string);
				out.close();
			}
			bSucessful = true;
		} catch (IOException ex) {
			bSucessful = false;
			Log.v("JSON::DataController", "Cannot perform output.", ex);
		}

		return bSucessful;
	}

	/**
	 * Returns null when the file cannot be opened. Drawable.createFromStream may also give null
	 * for data it cannot decode.
	 */
	public static Drawable loadDrawableFromFile(String filename) {
		Drawable drawable;
		try {
			File f = new File(filename);
			FileInputStream fis = new FileInputStream(f);
			drawable = Drawable.createFromStream(fis, "src");
			fis.close();
		} catch (IOException e) {
			drawable = null;
			e.printStackTrace();
		}

		return drawable;
	}

	public static Drawable loadDrawableFromURL(String url) {
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromStream(fetch(url), "src");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return drawable;
	}

	/**
	 * Returns the response body stream without checking the HTTP status, so the caller decodes
	 * whatever body the server sends.
	 */
	private static InputStream fetch(String urlString) throws MalformedURLException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(urlString);
		HttpResponse response = httpClient.execute(request);
		return response.getEntity().getContent();
	}

	/**
	 * Reads the whole response into memory one byte at a time through the buffered stream, then
	 * writes it to the named private file in one call, replacing any earlier content. Returns
	 * false on any IOException, including a malformed URL, because MalformedURLException is an
	 * IOException.
	 */
	public static boolean DownloadFromUrl(String imageURL, String fileName, Context context) {
		boolean bSOK = true;
		try {
			URL url = new URL(imageURL);
			long startTime = System.currentTimeMillis();
			Log.d("DownloadFromUrl", "download begining");
			Log.d("DownloadFromUrl", "download url:" + url);
			Log.d("DownloadFromUrl", "downloaded file name:" + fileName);

			/* Open a connection to that URL. */
			URLConnection ucon = url.openConnection();

			/*
			 * Define InputStreams to read from the URLConnection.
			 */
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
			}

			/* Write the bytes read to the private file. */
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				fos.write(baf.toByteArray());
			} finally {
				fos.close();
			}

			// Elapsed time is in whole seconds by integer division, so a download that finishes in
			// under a second logs 0.
			Log.d("DownloadFromUrl", "download ready in"
							+ ((System.currentTimeMillis() - startTime) / 1000) + " sec");

		} catch (IOException e) {
			bSOK = false;
			Log.d("DownloadFromUrl", "Error: " + e);
		}

		return bSOK;
	}

	/**
	 * Loads json_cache/<name>.json from the assets. A missing asset reads as an empty string,
	 * which the JSONObject constructor rejects, so the method returns null.
	 */
	public static JSONObject readJSONFromAssets(String nameOfJSonType, Context context) {

		JSONObject jObject = null;
		String result = "";

		String sFileName = "json_cache/" + nameOfJSonType + ".json";

		// get the assets
		result = AssetHelper.GetContentAsStringFromAsset(sFileName, context);

		try {
			jObject = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jObject;
	}

	/**
	 * Copies picture_cache/<filename> from the assets into a private file of the same name, 1 KB
	 * at a time. Returns true only after the output file closes; a failure while opening or
	 * reading returns false at once.
	 */
	public static boolean copyFromAssetPictureCacheToDataPath(String filename, Context context) {
		boolean bSOK = false;

		InputStream is = null;
		try {
			is = context.getAssets().open("picture_cache/" + filename);
		} catch (IOException e1) {
			e1.printStackTrace();
			return bSOK;
		}

		// try to write to file system

		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return bSOK;
		}

		if (is != null) {

			byte[] buffer = new byte[1024];

			int numRead;

			try {
				while ((numRead = is.read(buffer)) >= 0) {
					fos.write(buffer, 0, numRead);
				}
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				return bSOK;
			}
		}

		try {
			fos.close();
			bSOK = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bSOK;
	}
}
