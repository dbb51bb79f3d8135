// Stand-in for the usage-analytics SDK (page views, session resume/pause and named events).
// No analytics service is reachable here, so every call does nothing.
package com.umeng.a;

import android.content.Context;

public class b {

	/** Page start. */
	public static void a(String page) {
	}

	/** Page end. */
	public static void b(String page) {
	}

	/** Session pause. */
	public static void a(Context context) {
	}

	/** Session resume. */
	public static void b(Context context) {
	}

	/** Named event. */
	public static void a(Context context, String event) {
	}
}
