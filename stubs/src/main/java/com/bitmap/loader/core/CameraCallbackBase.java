// Stand-in for the camera library's host callback, the object a preview view (CameraView) is
// given with setHost: it answers the view's questions and receives each picture taken. There is
// no camera device here; the preview stand-in only delivers pictures to onImageLoaded.
package com.bitmap.loader.core;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class CameraCallbackBase {

	/** The library keeps no state of its own here, so the context is not held. */
	public CameraCallbackBase(Context context) {
	}

	/** CameraFragment answers with whether the front camera is wanted. */
	public abstract boolean useFrontFacingCamera();

	public abstract boolean isDiskCacheEnabled();

	/** Receives a picture taken by the preview view. */
	public abstract void onImageLoaded(CameraImage image, Bitmap bitmap);
}
