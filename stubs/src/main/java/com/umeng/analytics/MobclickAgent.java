// Stand-in for the usage-analytics SDK (page views, session resume/pause and named events).
// No analytics service is reachable here, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Umeng's agent records these calls for its reports, but this stub records nothing.
 */
public class MobclickAgent {

	/** Page start. */
	public static void onPageStart(String page) {
	}

	/** Page end. */
	public static void onPageEnd(String page) {
	}

	/** Session pause. */
	public static void onPause(Context context) {
	}

	/** Session resume. */
	public static void onResume(Context context) {
	}

	/** Named event. */
	public static void onEvent(Context context, String event) {
	}
}
