/*
 * Saves one bitmap to the shared image store on a worker thread and reports the outcome to a
 * SaveImageListener on the UI thread. saveImage starts it, and like any AsyncTask it runs only
 * once.
 */
package com.beldefen.android.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.beldefen.android.util.BitmapUtils;

public class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {
	private SaveImageListener listener;

	public void setListener(SaveImageListener listener){
		this.listener = listener;
	}
	
	public void saveImage(Bitmap bitmap){
		super.execute(bitmap);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return doSave(params);
	}

	/**
	 * Only the first bitmap is used. A null or empty bitmap makes insertBitmap return null, so the
	 * result is false.
	 */
	protected Boolean doSave(Bitmap... params) {
		return BitmapUtils.insertBitmap(params[0]) != null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}

	protected void deliverResult(Boolean result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
