// Stand-in for the push-notification SDK. There is no push server here: it only keeps what it is
// told (the alias set for this device and whether push is stopped), in memory.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private static String alias;
	private static boolean stopped = false;

	/** Sets the alias this device receives pushes under; the app always passes a null callback. */
	public static void setAlias(Context context, String newAlias, Object callback) {
		// The callback is never called here, while JPush reports the result of setting the alias
		// to it asynchronously.
		alias = newAlias;
	}

	/** Resumes push after stopPush(). */
	public static void resumePush(Context context) {
		stopped = false;
	}

	/** Stops push (on sign-out). */
	public static void stopPush(Context context) {
		stopped = true;
	}

	/** Whether push is stopped. */
	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	/** Activity resumed: only counts for the push service's statistics, so nothing to keep. */
	public static void onResume(Context context) {
	}

	/** Activity paused: only counts for the push service's statistics, so nothing to keep. */
	public static void onPause(Context context) {
	}
}
