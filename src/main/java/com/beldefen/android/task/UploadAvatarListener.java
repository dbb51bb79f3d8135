/*
 * Callbacks around uploading an avatar; onFinish gets whether the server accepted it.
 */
package com.beldefen.android.task;

public interface UploadAvatarListener {
	
	public void onStart();
	
	public void onFinish(boolean success);
}
