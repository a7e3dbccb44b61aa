/*
 * Shows the app's home page in the inherited web view and sends links tapped in it to other
 * screens or system apps. onCreate picks the content from intent extras. An HTTP URL extra loads
 * straight into the web view. Otherwise a local HTML asset is read from a language-prefixed asset
 * folder and set as the page text; the asset is app_root.html by default or the name given in an
 * override extra. On the default page of one app build, a banner cycles through two pictures:
 * onAnimationEnd swaps the image and restarts the animation. loadUrlOverWrite and the options menu
 * map URLs and menu IDs to activities or intents.
 */
package com.tds.AndAppCMS.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tds.AndAppCMS.controllers.NavigationStack;
import com.tds.AndAppCMS.helpers.ActivityHelper;
import com.tds.AndAppCMS.helpers.AssetHelper;
import com.tds.AndAppCMS.helpers.MenuBuilderHelper;
import com.tds.AndAppCMS.models.Entity;
import com.tds.AndAppCMS.models.EntityDisplayType;
import com.tds.AndAppCMS.models.NavigationStackItem;
import com.tds.generic.activities.BaseHtmlViewActivity;

import de.dralanex.usedom.R;

import java.util.ArrayList;

public class AppHomeScreenActivity extends BaseHtmlViewActivity implements View.OnClickListener, Animation.AnimationListener {

	private NavigationStack navStack = null;
	String mRootObjectName = null;
	String mSubObjectName = null;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	private final Handler myHandler = new Handler();
	/**
	 * Banner pictures cycled by onAnimationEnd; filled only in onCreate's banner branch, which
	 * adds two drawables.
	 */
	private ArrayList<Drawable> mBannerPictures = new ArrayList<Drawable>();
	/**
	 * Index in mBannerPictures of the picture now shown; it starts at 0 because onCreate shows the
	 * first picture added.
	 */
	private int mLastBannerOffSet = 0;

	// constants
	public static final String INTENT_KEY_HTML_FILE_OVERWRITE = "__html_";
	/**
	 * The root, sub and title key strings equal BVCDmapActivity's constants of the same names, so
	 * extras built with either class's keys read the same.
	 */
	public static final String INTENT_KEY_HTTP_URL_OVERWRITE = "__http_URL_";
	public static final String INTENT_KEY_ROOT_OBJECT_NAME = "__root_";
	public static final String INTENT_KEY_SUB_OBJECT_NAME = "__sub_";
	public static final String INTENT_KEY_DEFAULT_TITLE = "__title_";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras missing from the intent come back as null, and null selects the default branches
		// below.
		mRootObjectName = this.getIntent().getStringExtra(INTENT_KEY_ROOT_OBJECT_NAME);
		mSubObjectName = this.getIntent().getStringExtra(INTENT_KEY_SUB_OBJECT_NAME);
		String sHtmlOverwrite = this.getIntent().getStringExtra(INTENT_KEY_HTML_FILE_OVERWRITE);
		String sHTTP_URL = this.getIntent().getStringExtra(INTENT_KEY_HTTP_URL_OVERWRITE);
		ImageView imgSplash = null;

		// An HTTP URL extra wins over an HTML override: the splash is hidden and the page loads
		// from the network, skipping the banner and the asset lookup.
		if (sHTTP_URL != null) {
			imgSplash = (ImageView) findViewById(R.id.initialSplash);
			imgSplash.setVisibility(View.GONE);
			WebView web = this.getWebView();
			web.loadUrl(sHTTP_URL);
		} else {
			// Asset name relative to the language folder; with a language prefix P the default
			// resolves to P/app_root.html.
			String sDefaultHtml = "app_root.html";
			if (sHtmlOverwrite != null) {
				sDefaultHtml = sHtmlOverwrite;
				imgSplash = (ImageView) findViewById(R.id.initialSplash);
				imgSplash.setVisibility(View.GONE);
			}

			// hide the start screen image
			imgSplash = ((ImageView) findViewById(R.id.initialSplash));
			imgSplash.setVisibility(View.GONE);

			ImageView img = ((ImageView) findViewById(R.id.imageView_Banner));
			// only show Animation on homepage of rostock AND not in custom pages!
			if (getString(R.string.app_name).equals("Rostock") && sDefaultHtml.equals("app_root.html")) {
				LinearLayout containerBanner = (LinearLayout) findViewById(R.id.bannerContainer);

				// The first picture is shown at once and stored at index 0; the second is only
				// stored and appears after the first run ends.
				Drawable d = getResources().getDrawable(R.drawable.karls);
				img.setImageDrawable(d);
				mBannerPictures.add(d);

				d = getResources().getDrawable(R.drawable.warnowtunnel);
				mBannerPictures.add(d);

				containerBanner.setBackgroundResource(R.color.White);
				containerBanner.setMinimumHeight(50);

				// Repeat count 0 makes the animation run once; onAnimationEnd, reached through the
				// listener, starts each later run.
				Animation bannerAnimation = AnimationUtils.loadAnimation(this, R.anim.rostock_banner);
				bannerAnimation.setStartOffset(0);
				bannerAnimation.setRepeatCount(0);
				bannerAnimation.setAnimationListener(this);
				img.startAnimation(bannerAnimation);
			} else {
				img.setVisibility(View.GONE);
			}

			// The template is read as text from the assets and handed to the base class as
			// content, not loaded as a file URL.
			String sLang = ActivityHelper.getCurrentLanguagePrefix(this);
			String sTemplateData = AssetHelper.GetContentAsStringFromAsset(sLang + "/" + sDefaultHtml, this);
			this.setWebViewContent(sTemplateData);
		}
	}

	@Override
	protected void onPageFinishedLoadingCallback() {

		// The view changes are posted to myHandler, so they run later from the UI thread's queue
		// rather than inside this callback.
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				ImageView imgSplash = (ImageView) findViewById(R.id.initialSplash);
				// Start animating the image
				Animation anim = AnimationUtils.loadAnimation(AppHomeScreenActivity.this, R.anim.fade_out_partially);
				// The splash starts a partial fade-out but is set to GONE in the same run; the web
				// view is hidden and then faded in, so the page appears through the fade-in.
				imgSplash.startAnimation(anim);
				imgSplash.setVisibility(View.INVISIBLE);
				WebView wv = (WebView) findViewById(R.id.webView1);
				wv.setVisibility(View.INVISIBLE);
				imgSplash.setVisibility(View.GONE);
				anim = AnimationUtils.loadAnimation(AppHomeScreenActivity.this, android.R.anim.fade_in);
				wv.startAnimation(anim);
				wv.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Returns true for each of the menu's own IDs; for any other ID it returns whatever the
	 * superclass returns.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean bHandled = true;
		// The menu's own IDs open local pages or resource URLs. Every other ID is passed to the
		// superclass.
		switch (item.getItemId()) {
		case MenuBuilderHelper.MENU_ID_AGB:
			ActivityHelper.startSpecialViewActivity(this, "agb.htm");
			break;

		case MenuBuilderHelper.MENU_ID_RSS:
			ActivityHelper.startSpecialViewActivity(this, "rss.htm");
			break;

		case MenuBuilderHelper.MENU_ID_CATALOG:
		{
			// The catalog and calendar addresses come from string resources, so each build can set
			// its own.
			String sCatalogURL = this.getResources().getString(R.string.catalog_url);
			ActivityHelper.startHtmlViewActivityWithURL(this, sCatalogURL);
		}
			break;

		case MenuBuilderHelper.MENU_ID_WEATHER:
			ActivityHelper.startSpecialViewActivity(this, "weather.htm");
			break;

		case MenuBuilderHelper.MENU_ID_WELCOME:
			ActivityHelper.startSpecialViewActivity(this, "welcome.htm");
			break;

		case MenuBuilderHelper.MENU_ID_CALENDAR:
		{
			String sCalendarURL = this.getResources().getString(R.string.calendar_url);
			ActivityHelper.startHtmlViewActivityWithURL(this, sCalendarURL);
		}
			break;

		default:
			bHandled = super.onOptionsItemSelected(item);
		}

		return bHandled;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the generated menu be displayed.
		MenuBuilderHelper.generateApplicationMenu(menu, this.getApplicationContext());
		return true;
	}

	/**
	 * Routes a URL by prefix. The checks run top to bottom and the first matching prefix wins.
	 * Custom schemes open app screens, tel: opens the dialer with the number filled in, and video:
	 * ignores the rest of its text and opens a fixed web address. Any other string, including
	 * http, https, mailto and geo, is sent out as an ACTION_VIEW intent. Returns true in every
	 * case.
	 */
	@Override
	protected boolean loadUrlOverWrite(String sURL) {
		final String entityToken = "entity://";
		final String telToken = "tel:";
		final String webToken = "http://";
		final String websToken = "https://";
		final String mailtoToken = "mailto:";
		final String geoToken = "geo:";
		final String videoToken = "video:";

		if (sURL.startsWith(entityToken)) {
			ActivityHelper.displayEntityFromURL(sURL, this);
		}
		else if (sURL.startsWith("gallery://")) {
			Intent intent = new Intent().setClass(this, GalleryActivity.class);
			startActivity(intent);
		}
		else if (sURL.startsWith("impressum://")) {
			ActivityHelper.startSpecialViewActivity(this, "agb.htm");
		}
		else if (sURL.startsWith("weather://")) {
			ActivityHelper.startSpecialViewActivity(this, "weather.htm");
		}
		else if (sURL.startsWith("event://")) {
			ActivityHelper.startSpecialViewActivity(this, "rss.htm");
		}
		else if (sURL.startsWith("welcome://")) {
			ActivityHelper.startSpecialViewActivity(this, "welcome.htm");
		}
		else if (sURL.startsWith(telToken)) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(sURL));
			startActivity(intent);
		}
		else if (sURL.startsWith(videoToken)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=XN_10vas7mg"));
			startActivity(intent);
		}
		else if ((sURL.startsWith(webToken)) || (sURL.startsWith(websToken))) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(intent);
		}
		else if (sURL.startsWith(mailtoToken)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(intent);
		}
		// geo:53.075,12.25
		else if (sURL.startsWith(geoToken)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(intent);
		}

		else {
			// Strings that match no prefix are still given to the system as a viewable URI.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(intent);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only views tagged with an Entity react; each tap pushes a standalone-display item for
		// that entity onto navStack, and other tags are ignored.
		Object oTag = v.getTag();

		if (oTag instanceof Entity) {
			Entity e = (Entity) oTag;
			NavigationStackItem navItem = new NavigationStackItem();
			navItem.setEntity(e);
			navItem.setDisplayType(EntityDisplayType.Standalone);
			navStack.pushItem(navItem);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Moves to the next picture, going back to 0 once the index reaches the list size; with
		// two pictures the offsets run 0, 1, 0, 1. A new animation is loaded each time because
		// each run plays once and then ends.
		ImageView img = ((ImageView) findViewById(R.id.imageView_Banner));
		mLastBannerOffSet++;
		if (mLastBannerOffSet >= mBannerPictures.size()) {
			mLastBannerOffSet = 0;
		}
		Drawable d = mBannerPictures.get(mLastBannerOffSet);
		img.setImageDrawable(d);

		Animation bannerAnimation = AnimationUtils.loadAnimation(this, R.anim.rostock_banner);
		bannerAnimation.setStartOffset(0);
		bannerAnimation.setRepeatCount(0);
		bannerAnimation.setAnimationListener(this);
		img.startAnimation(bannerAnimation);
	}

	/**
	 * Left empty; only the end of each run drives the banner cycle.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
