// Stand-in for the push-notification SDK. There is no push server here: it only keeps what it is
// told (the alias set for this device and whether push is stopped), in memory.
package cn.jpush.android.b;

import android.content.Context;

public class f {

	private static String alias;
	private static boolean stopped = false;

	/** Sets the alias this device receives pushes under; the app always passes a null callback. */
	public static void a(Context context, String newAlias, Object callback) {
		alias = newAlias;
	}

	/** Resumes push after c(). */
	public static void b(Context context) {
		stopped = false;
	}

	/** Stops push (on sign-out). */
	public static void c(Context context) {
		stopped = true;
	}

	/** Whether push is stopped. */
	public static boolean d(Context context) {
		return stopped;
	}

	/** Activity resumed: only counts for the push service's statistics, so nothing to keep. */
	public static void e(Context context) {
	}

	/** Activity paused: only counts for the push service's statistics, so nothing to keep. */
	public static void f(Context context) {
	}
}
