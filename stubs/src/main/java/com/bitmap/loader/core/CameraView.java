// Stand-in for the camera library's preview view. There is no camera device here: while the
// preview runs the view shows a plain frame, and a picture is a plain frame of the view's size
// delivered to the host's onImageLoaded, so the photo editor and the upload get a real bitmap.
package com.bitmap.loader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class CameraView extends View {

	private static final int FRAME_COLOR = Color.DKGRAY;

	private CameraCallbackBase host;
	private boolean previewing = false;
	private String flashMode = "off";

	public CameraView(Context context) {
		super(context);
	}

	public void setHost(CameraCallbackBase host) {
		this.host = host;
	}

	/** Starts the preview. */
	public void onResume() {
		previewing = true;
		invalidate();
	}

	/** Stops the preview. */
	public void onPause() {
		previewing = false;
		invalidate();
	}

	/** Whether a video is being recorded; nothing starts a recording, so never. */
	public boolean isRecording() {
		return false;
	}

	/** Stops a recording; there is none to stop. */
	public void stopRecording() {
	}

	/** Refocuses and restarts the preview picture; with no lens only the frame is redrawn. */
	public void autoFocus() {
		invalidate();
	}

	/**
	 * Takes a picture and hands it to the host at once. A view not yet laid out takes the size of
	 * the screen. The two capture flags (the app passes true, false) change nothing without a
	 * device.
	 */
	public void takePicture(boolean first, boolean second) {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(FRAME_COLOR);
		host.onImageLoaded(new CameraImage(), picture);
	}

	/** The latest preview frame; no device sends frames, so there is none. */
	public Bitmap getPreviewBitmap() {
		return null;
	}

	public void setFlashMode(String mode) {
		flashMode = mode;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (previewing) {
			canvas.drawColor(FRAME_COLOR);
		}
	}
}
