/*
 * Callbacks around sending a picture; onFinish gets success and the pictures marked sent.
 */
package com.beldefen.android.task;

import java.util.HashSet;

public interface SendPictureListener {
	
	public void onStart();
	
	public void onFinish(Boolean success, HashSet uploadedPictures);
}
