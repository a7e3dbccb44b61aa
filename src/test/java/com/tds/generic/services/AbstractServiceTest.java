/*
 * Checks that AbstractService hands messages to the handler a subclass creates on the looper it is
 * given, on another thread than the test. ProgressService answers each message by sending progress
 * to the Handler carried in msg.obj, and counts down a latch so the test can wait for the
 * background thread. The caller's handler runs on the main looper, whose queue is drained only
 * when the test idles it.
 */
package com.tds.generic.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractServiceTest {

	/** A caller's service: its handler reports progress to the handler in the message. */
	public static class ProgressService extends AbstractService {
		Thread handlerThread;
		/**
		 * Two messages are sent, so the latch opens only once both have been handled.
		 */
		final CountDownLatch handled = new CountDownLatch(2);

		@Override
		protected AbstractServiceHandler createServiceHandler(Looper serviceLooper) {
			return new AbstractServiceHandler(serviceLooper) {
				@Override
				public void handleMessage(Message msg) {
					handlerThread = Thread.currentThread();
					// Progress is sent with what 7, with arg1 and arg2 passed on, and with a text
					// built from arg1, for example Karte 3 for arg1 3.
					sendProgressMessage((Handler) msg.obj, 7, msg.arg1, msg.arg2, "Karte " + msg.arg1);
					handled.countDown();
				}
			};
		}

		@Override
		public AbstractLocalBinder onBind(Intent i) {
			return null;
		}
	}

	@Test
	public void handlerRunsInTheBackgroundAndProgressReachesTheCaller() throws Exception {
		ProgressService service = Robolectric.buildService(ProgressService.class).create().get();
		final List<Message> received = new ArrayList<Message>();
		Handler caller = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied with Message.obtain because the looper recycles the
				// original once handling ends.
				received.add(Message.obtain(msg));
			}
		};

		service.getServiceHandler().obtainMessage(0, 3, 10, caller).sendToTarget();
		service.getServiceHandler().obtainMessage(0, 4, 0, caller).sendToTarget();
		assertTrue(service.handled.await(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), service.handlerThread);
		// The progress messages wait in the main looper's queue until it is idled here.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, received.size());
		assertEquals(7, received.get(0).what);
		assertEquals(3, received.get(0).arg1);
		assertEquals(10, received.get(0).arg2);
		assertEquals("Karte 3", received.get(0).obj);
		// a total of 0 is not set
		assertEquals(0, received.get(1).arg2);
		service.onDestroy();
	}
}
