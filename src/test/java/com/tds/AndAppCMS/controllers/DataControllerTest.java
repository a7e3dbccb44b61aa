/*
 * Exercises the app's data layer under Robolectric. Each test first relaunches the app so that
 * DataController starts afresh with the bundled feeds, then starts a local FeedServer that the
 * test fills with response bodies keyed by path. The tests check several things: feeds from the
 * assets become nested Entity trees and are also written to disk, runUpdates replaces a feed from
 * the server but leaves a feed whose download fails untouched, checkForUpdate reads two change
 * flags, and http pictures are saved as private files. The server is stopped after every test, so
 * no server outlives its test.
 */
package com.tds.AndAppCMS.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tds.AndAppCMS.factories.EntityFactory;
import com.tds.AndAppCMS.helpers.DataControllerHelper;
import com.tds.AndAppCMS.models.Entity;
import com.tds.CityGuide_JSON.AndAppCMSMainTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataControllerTest {

	/**
	 * A new local server for each test; its files map stays empty until a test puts bodies into
	 * it, so every other path answers 404.
	 */
	private FeedServer server;
	private DataController data;
	private Context context;

	/**
	 * Order matters here: DataController.instance() is read only after the relaunch, so data and
	 * context belong to the new instance and its new private files rather than to one left over
	 * from an earlier test.
	 */
	@Before
	public void launch() throws Exception {
		// the app's own start hands DataController its context and feeds
		AndAppCMSMainTest.launchInNewProcess();
		data = DataController.instance();
		context = data.getContext();
		server = new FeedServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void feedsLoadFromTheAssetsIntoEntities() throws Exception {
		// The db feed's root has a categories child, and that child's entries are keyed by id,
		// here 2.
		Entity categories = data.getRootEntity("db").getChildEntity("categories");
		assertEquals("categories", categories.valueForKey("_DataType_"));
		Entity camping = categories.getChildEntity("2");
		// a numeric key takes the parent's type
		assertEquals("categories", camping.valueForKey("_DataType_"));
		assertEquals("Camping", camping.valueForKey("title"));
		// The same start also loads the translation feed, so the German label is already
		// available.
		assertEquals("Kategorien", TranslationController.instance().translate("categories"));
		// the offline cache holds what was loaded
		assertNotNull(DataControllerHelper.readEntityFromDisk("db.ser", context));
		// an http picture of the feed is copied from the assets' picture cache; no server runs
		File picture = context.getFileStreamPath("www_usedom_example_pics_camping.png");
		// The picture value is rewritten to the local file's absolute path, and the file's bytes
		// must match the bundled copy exactly.
		assertEquals(picture.getAbsolutePath(), categories.getChildEntity("2").valueForKey("picture"));
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/picture_cache/www_usedom_example_pics_camping.png")),
				Files.readAllBytes(picture.toPath()));

		// EntityFactory parses JSON directly. Arrays become lists of strings, so [3,7] gives
		// "3","7", and an empty array gives a list with one empty string rather than an empty
		// list. Nested objects become child entities: the numeric key 5 takes the type group from
		// its parent, and children keep the root object name t.
		Entity e = EntityFactory.entityFromJSON("t",
				new JSONObject("{\"ids\":[3,7],\"none\":[],\"name\":\"Ahlbeck\",\"group\":{\"5\":{\"a\":\"b\"}}}"), "_ROOT_");
		assertEquals(Arrays.asList("3", "7"), e.valueForKey("ids"));
		assertEquals(Arrays.asList(""), e.valueForKey("none"));
		assertEquals("Ahlbeck", e.valueForKey("name"));
		assertEquals("group", e.getChildEntity("group").getChildEntity("5").valueForKey("_DataType_"));
		assertEquals("t", e.getChildEntity("group").getRootObjectName());
	}

	@Test
	public void runUpdatesRebuildsFeedsFromTheServerAndKeepsOldDataOnFailure() throws Exception {
		// The server's copy is the bundled db.json with one category title changed, so the changed
		// title can only have come from the server.
		String db = new String(Files.readAllBytes(Paths.get("src/main/assets/json_cache/db.json")), "UTF-8");
		server.files.put("/db.json", db.replace("\"BVCD-Pl\\u00e4tze\"", "\"BVCD-Pl\\u00e4tze 2027\"").getBytes("UTF-8"));
		data.addFeed("db", server.url("/db.json"));
		// The server holds no body for this path, so the translation download fails with 404.
		data.addFeed("translation", server.url("/missing.json"));
		// Kept so that identity can show the failed feed's entity is the very same object
		// afterwards.
		Entity translation = data.getRootEntity("translation");

		data.runUpdates();
		assertEquals("BVCD-Pl\u00e4tze 2027", data.getEntityWithTypeAndId("db", "categories", "394").valueForKey("title"));
		assertSame(translation, data.getRootEntity("translation"));

		// a later start reads the rebuilt feed from its cache file
		Entity before = data.getRootEntity("db");
		// initialise rebuilds the roots, giving a new object that must still carry the server's
		// title.
		data.initialise();
		assertNotSame(before, data.getRootEntity("db"));
		assertEquals("BVCD-Pl\u00e4tze 2027", data.getEntityWithTypeAndId("db", "categories", "394").valueForKey("title"));
	}

	@Test
	public void checkForUpdateIsTrueWhenCityOrHotelChanged() throws Exception {
		// checkForUpdate is true when either flag is 1, false when both are 0, and false when the
		// server answers 404.
		server.files.put("/city", "{\"citychanged\":\"1\",\"hotelchanged\":\"0\"}".getBytes());
		server.files.put("/hotel", "{\"citychanged\":\"0\",\"hotelchanged\":\"1\"}".getBytes());
		server.files.put("/none", "{\"citychanged\":\"0\",\"hotelchanged\":\"0\"}".getBytes());
		assertTrue(UpdateController.instance().checkForUpdate(server.url("/city")));
		assertTrue(UpdateController.instance().checkForUpdate(server.url("/hotel")));
		assertFalse(UpdateController.instance().checkForUpdate(server.url("/none")));
		assertFalse(UpdateController.instance().checkForUpdate(server.url("/missing")));
	}

	@Test
	public void pictureCacheDownloadsHttpPicturesIntoPrivateFiles() throws Exception {
		byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/pin.png"));
		server.files.put("/pics/strand.png", picture);
		String url = server.url("/pics/strand.png");

		// checkPictureCache downloads the http picture into the app's files directory and returns
		// the local path.
		String local = data.checkPictureCache(url);
		File file = new File(local);
		assertEquals(context.getFilesDir(), file.getParentFile());
		assertEquals(url.substring(7).replace(".png", "").replace(".", "_").replace("/", "_") + ".png", file.getName());
		assertArrayEquals(picture, Files.readAllBytes(file.toPath()));
		// getDrawable accepts both the local path and the original URL.
		assertNotNull(data.getDrawable(local));
		assertNotNull(data.getDrawable(url));

		// once cached, the file serves without the server
		server.stop();
		assertEquals(local, data.checkPictureCache(url));
		// A path with no file behind it gives null. A value that is not an http URL comes back
		// unchanged, and so does a .gif URL.
		assertNull(data.getDrawable(local + ".gone"));
		assertEquals("Usedom", data.checkPictureCache("Usedom"));
		assertEquals(url.replace(".png", ".gif"), data.checkPictureCache(url.replace(".png", ".gif")));
	}
}
