/*
 * Base activity that shows HTML in the WebView webView1 and links page script to native code.
 * initWebView enables JavaScript, shows script alerts as native dialogs, and exposes
 * JavaScriptInterface to the page as "CMS". Subclasses supply HTML through setWebViewContent. They
 * react to the page being ready by overriding onPageFinishedLoadingCallback. They decide how
 * tapped links open by overriding loadUrlOverWrite.
 */
package com.tds.generic.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.tds.AndAppCMS.controllers.TranslationController;
import com.tds.generic.helpers.ViewHelper;

import de.dralanex.usedom.R;

import java.util.Locale;

public class BaseHtmlViewActivity  extends AbstractActivity {
	
	
	final Context myApp = this;
	private WebView mCurrentWebView = null;
	private boolean mCurrentWebIsFirstWebView = true;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // App startup
		Log.v(this.getPackageName(), "Application starting.");
        
        Log.v(this.getPackageName(), "Trying to Open Database...");
        
		setContentView(R.layout.mainwebview);

		WebView webV = (WebView)findViewById(R.id.webView1);
		initWebView(webV);
    }
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView(WebView webV) {
    	
		webV.getSettings().setJavaScriptEnabled(true);
		
		// Turns JavaScript alert() calls into native dialogs, since the WebView shows none on its
		// own.
		webV.setWebChromeClient(new WebChromeClient() {
		    @Override
		    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		    {
		      new AlertDialog.Builder(BaseHtmlViewActivity.this.myApp)
		      .setTitle("javaScript dialog")
		      .setMessage(message)
		      .setPositiveButton(android.R.string.ok,
		              new DialogInterface.OnClickListener() {
		         @Override
		         public void onClick(DialogInterface dialog, int which) {
		                  // The page script stays blocked until the JsResult is confirmed, so OK
		                  // must call confirm(). The dialog cannot be cancelled, so OK is the only
		                  // way out.
		                  result.confirm();
		              }
		         })
		      .setCancelable(false)
		      .create()
		      .show();
		      // Returning true tells the WebView that the app has handled the alert.
		      return true;
		    }
		  });

		WebSettings webViewSettings = webV.getSettings(); 
		
		webViewSettings.setUseWideViewPort(true);	// Zoom Out if the content width is greater than the width of the viewport
		webViewSettings.setLoadWithOverviewMode(true);
		// Page script reaches the methods of this object as CMS.methodName(), for example
		// CMS.translate(token).
		webV.addJavascriptInterface(new JavaScriptInterface(BaseHtmlViewActivity.this), "CMS");
		webV.setWebViewClient(new AndAppCMSWebViewClient());
    }
	
	
	protected void setWebViewContent(String sHtml){
		if (mCurrentWebView == null){
			mCurrentWebView = getWebView();
		}
		
		// The asset base URL makes relative links in the HTML, such as images or scripts, load
		// from the app's assets folder.
		mCurrentWebView.loadDataWithBaseURL("file:///android_asset/", sHtml, "text/html", "utf-8", null);
	}
	
	// Called from the page script as soon as the html document is ready
	protected void onPageFinishedLoadingCallback() {
		
	}
	
	/**
	 * Hook for subclasses. Returning false lets the WebView load the link itself; returning true
	 * means the subclass handled it, for example by starting an activity.
	 */
	protected boolean loadUrlOverWrite( String sURL  ){
		return false; // open the URL internal
	}
		
	// Return the webview which is currently used 
	public WebView getWebView(){
		return (WebView)findViewById(R.id.webView1);
	}
	
   @Override
   public boolean onKeyDown(int keycode, KeyEvent event)
   {
      return super.onKeyDown(keycode, event);
   }
	
	private class AndAppCMSWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView  view, String  sURL) {
        	try {
        		return loadUrlOverWrite(sURL);
        	} catch (ActivityNotFoundException e) {
        		// no installed app opens this link
        		ViewHelper.showError("Can't open link", "link: " + sURL, myApp);
        		// Returning true stops the WebView from loading a link that no app could open.
        		return true;
        	}
        }
    }
	
	
	 public class JavaScriptInterface {
	        Context mContext;

	        /** Instantiate the interface and set the context */
	        JavaScriptInterface(Context c) {
	            mContext = c;
	        }

	        public void onDocumentReady() {
	        	// Lets page script signal readiness, which reaches the subclass through its
	        	// override of onPageFinishedLoadingCallback.
	        	onPageFinishedLoadingCallback();
	        }
	        
	        /** Show a toast from the web page */
	        public void showToast(String toast) {
	           Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	        }
	        
	        public String translate(String token) {
	        	return TranslationController.instance().translate(token);
	        }
	        
	        public String getLocale() {
	        	// Gives a three-letter ISO 639-2 code, for example "deu" for German.
	        	return Locale.getDefault().getISO3Language();
	        }
	    }

}
