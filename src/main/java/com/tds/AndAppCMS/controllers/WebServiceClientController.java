package com.tds.AndAppCMS.controllers;

import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceClientController {

	private static WebServiceClientController Instance=null;
	
	private String mURL;
	
	public String getURL() {
		return mURL;
	}

	public void setURL(String _url) {
		this.mURL = _url;
	}

	public static WebServiceClientController instance()
	{
		if(Instance==null)
		{
			Instance=new WebServiceClientController();
		}
		return Instance;
	}
	
	// calls the server which can return some json or something else
	public JSONObject callWebService()
	{
		// A new client per call, shut down afterwards, so no connection is reused between calls.
		HttpClient httpclient = new DefaultHttpClient();

		// Prepare a request object
		HttpGet request = new HttpGet(mURL); 

		JSONObject jObject=null;
		
		// Execute the request
		String result="";
		
		ResponseHandler <String> responseHandler = new BasicResponseHandler();
		try {
			// BasicResponseHandler throws for status codes of 300 and above. On any failure result
			// stays "", which fails to parse below, so null is returned.
			result=httpclient.execute(request, responseHandler);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// When HttpClient instance is no longer needed,
	    // shut down the connection manager to ensure
	    // immediate deallocation of all system resources
	    httpclient.getConnectionManager().shutdown();

		Log.i("JSON",result);
		
		try {
			// The body must be a JSON object; a top-level array also gives null.
			jObject=new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject;
	}
}
