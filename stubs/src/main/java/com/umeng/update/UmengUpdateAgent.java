// Stand-in for the app-update check SDK. No update server is reachable here, so the check does
// nothing.
package com.umeng.update;

import android.content.Context;

/**
 * Umeng's check can show an update dialog, but this stub never does.
 */
public class UmengUpdateAgent {

	/** Checks for a newer version of the app. */
	public static void update(Context context) {
	}
}
