/*
 * Holds app-wide state in static fields that onCreate fills: the single instance, one private
 * preferences file with one shared editor, and the notification manager. Until onCreate runs these
 * fields are null. Android runs it before any activity starts, so activities can read them.
 */
package com.beldefen.android;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

/**
 * The application: holds the preferences LocalDataStore keeps the signed-in user's fields in
 * (editor writes, preferences reads), the photo being sent and the notification manager.
 */
public class SendApplication extends Application {

	private static SendApplication instance;

	public static SharedPreferences.Editor editor;
	public static SharedPreferences preferences;

	/**
	 * The photo: set after capture, replaced by the edited picture, shown behind the send-to
	 * screen, uploaded to the chosen friends and cleared after a successful send.
	 */
	public static Bitmap capturedPhoto;

	public static NotificationManager notificationManager;

	public static SendApplication getInstance() {
		return instance;
	}

	public Context getContext() {
		return getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferences = getSharedPreferences("send_preferences", Context.MODE_PRIVATE);
		// Every caller shares this one editor, so edits made from different places land in the
		// same pending batch until it is committed or applied.
		editor = preferences.edit();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
