/*
 * Callbacks for SaveImageTask; onResult is true only if the image was stored.
 */
package com.beldefen.android.task;

public interface SaveImageListener {
	public void onStart();

	public void onResult(boolean result);
}
