package com.tds.generic.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * The AbstractService class as sceleton.
 * 
 */
public abstract class AbstractService extends Service {

	/** The notification manager. */
	private NotificationManager mNotificationMgr = null;
	
	/** The service looper. */
	private volatile Looper mServiceLooper = null;
	
	/** The service handler. */
	private volatile AbstractServiceHandler mServiceHandler = null;

	/**
	 * Creates the service handler
	 * 
	 * @param serviceLooper the looper for the handler
	 * @return the service handler
	 */
	protected abstract AbstractServiceHandler createServiceHandler(Looper serviceLooper);
	
	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	public void onCreate() {
		
		// create notification manager
		mNotificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// create handler
		HandlerThread thread = new HandlerThread("DownloadGuideServiceHandler",
				Process.THREAD_PRIORITY_BACKGROUND);
		// The thread must be started before getLooper is called, which otherwise returns null;
		// getLooper blocks until the looper is ready.
		thread.start();

		mServiceLooper = thread.getLooper();
		// The handler is created only after the looper exists, so subclasses can bind it to this
		// background thread.
		mServiceHandler = createServiceHandler(mServiceLooper);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	public void onDestroy() {
		
		if (mServiceLooper != null) {
			// Stops the background thread; messages still queued are dropped, not processed.
			mServiceLooper.quit();
		}
		// cancel all notifications on destroy
		if (mNotificationMgr != null) {
			// Removes every notification of this app, not only those shown via showNotification.
			mNotificationMgr.cancelAll();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	public abstract AbstractLocalBinder onBind(Intent i);

	/**
	 * This method displays the notification on the top bar of the android system.
	 * 
	 * @param notificationId the single notification id
	 * @param notification the notification
	 */
	protected void showNotification(int notificationId, Notification notification) {
		
		if (mNotificationMgr != null) {
			
			// show notification
			mNotificationMgr.notify(notificationId, notification);
		}
	}

	/**
	 * This method hides the notification on the top bar of the android system.
	 * 
	 * @param notificationId the single notification id
	 */
	protected void hideNotification(int notificationId) {
		
		// cancel notification
		if (mNotificationMgr != null) {
			
			mNotificationMgr.cancel(notificationId);
		}
	}

	/**
	 * Gets the service handler.
	 * 
	 * @return the service handler
	 */
	protected AbstractServiceHandler getServiceHandler() {

		// Null until onCreate has run.
		return mServiceHandler;
	}

	/**
	 * Helper class for the service calls and receiver.
	 * 
	 */
	protected abstract class AbstractLocalBinder extends Binder {
	
	}
	
	/**
	 * A Handler that receives messages from clients and processes them.
	 * 
	 */
	protected abstract class AbstractServiceHandler extends Handler {

		/**
		 * Instantiates a new abstract service handler.
		 * 
		 * @param looper the Looper used for the handler
		 */
		public AbstractServiceHandler(Looper looper) {
			
			// Binding to the given looper makes handleMessage run on that looper's thread.
			super(looper);
		}

		@Override
		public abstract void handleMessage(Message msg);
	}

	/**
	 * Send progress message.
	 * 
	 * @param receiverHandler the receiver handler
	 * @param type the type
	 * @param progress the progress
	 * @param total the total
	 * @param data the data
	 */
	protected void sendProgressMessage(Handler receiverHandler, int type,
			int progress, int total, Object data) {
		
		// notify client about successful update
		if (receiverHandler != null) {
			// The message is targeted at receiverHandler, so it is handled on that handler's
			// thread.
			Message message = receiverHandler.obtainMessage();

			message.what = type;

			// seed current progress step
			message.arg1 = progress;

			// set total count if greater than zero
			if (total > 0) {

				// For total zero or negative, arg2 keeps the obtained message's default of 0.
				message.arg2 = total;
			}

			// pass result object on to handler
			message.obj = data;

			// send message
			receiverHandler.sendMessage(message);
		}
	}
	
}
