/*
 * Sends one bitmap to the server along with the ids of the pictures it answers, and reports which
 * pictures are now marked sent. The caller sets pictures, sentPictures and the listener, then
 * calls startUpload. sendPictures converts the bitmap with BitmapUtils.bitmapToWebpBytes and
 * Base64Util.encode and may save it to the device. It then posts a SendPictureRequest and records
 * an analytics success or failure event. onFinish receives the result and the set built from
 * sentPictures.
 */
package com.beldefen.android.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.core.codec.Base64Util;
import com.core.protocol.client.model.message.SendPictureRequest;
import com.core.protocol.client.model.message.SendPictureResponse;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.SendApplication;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.util.BitmapUtils;
import com.beldefen.android.util.EventNames;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SendPictureTask extends AsyncTask<Bitmap, Object, Boolean> {
	
	private static final String TAG = SendPictureTask.class.getSimpleName();
	
	private Bitmap bitmap = null;
	private Bitmap cachedBitmap = null;
	private List pictures = new ArrayList<ContentItem>();
	private List sentPictures = new ArrayList<ContentItem>();
	private HashSet uploadedPictures;
	
	private int pictureCount;
	
	private SendPictureListener listener;
	
	public SendPictureTask() {
	}
	
	public void setListener(SendPictureListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Nothing runs when no pictures are set, so neither listener callback fires in that case.
	 * Otherwise the bitmap arrives in sendPictures as params[0].
	 */
	public void startUpload(Bitmap bitmap) {
		if (pictures.size() > 0) {
			this.bitmap = bitmap;
			super.execute(bitmap);
		}
	}
	
	/**
	 * pictureCount is fixed here, so setPictures must come before startUpload; later changes to
	 * the list's size are not seen by the id loop.
	 */
	public void setPictures(List pictures) {
		this.pictures = pictures;
		this.pictureCount = this.pictures.size();
	}
	
	public void setSentPictures(List sentPictures) {
		this.sentPictures = sentPictures;
	}
	
	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return sendPictures(params);
	}
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart();
		}
	}
	
	@Override
	public void onPostExecute(Boolean result) {
		deliverResult(result);
	}
	
	/**
	 * Called from onPostExecute on the main thread. uploadedPictures is still null when
	 * serialization failed and the request was never sent.
	 */
	public void deliverResult(Boolean result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onFinish(result, uploadedPictures);
		}
	}
	
	protected Boolean sendPictures(Bitmap... params) {
		
		SendPictureRequest req = new SendPictureRequest();
		req.head.uuid = LocalDataStore.getUuid();
		req.head.token = LocalDataStore.getToken();
		
		req.image = Base64Util.encode(BitmapUtils.bitmapToWebpBytes(params[0]));
		
		if (LocalDataStore.isSavePhoto()) {
			BitmapUtils.insertBitmap(params[0]);
		}
		
		List<String> identifiers = new ArrayList<String>();
		for (int i = 0; i < pictureCount; i++) {
			ContentItem item = (ContentItem)pictures.get(i);
			identifiers.add(item.getIdentifier());
		}
		
		req.pictureIds = identifiers;
		
		byte[] data = null;
		try {
			data = req.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Boolean result = false;
		
		if (data != null) {
			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));
			
			byte[] reply = HttpUtils.post("http://203.0.113.1:80/client/userPicture/send.do", headers, data, 20 * 1000);
			SendPictureResponse res = new SendPictureResponse();
			try {
				res.parseFrom(reply);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Every picture of this request is marked as sent, whatever the server replied.
			sentPictures.addAll(pictures);
			uploadedPictures = new HashSet<ContentItem>();
			
			for (Object item : sentPictures) {
				uploadedPictures.add(item);
			}
			
			// The bitmap is recycled only on the success code. Setting params[0] to null clears
			// only the array slot, not the caller's reference.
			if(res.status.code == 0x00020100){
				if(params[0] != null) {
					params[0].recycle();
					params[0] = null;
				}
			}
			
			if (res.status.code == 0x00020100) {
				MobclickAgent.onEvent(SendApplication.getInstance().getContext(), EventNames.photoSendSuccessful);
				result = true;
			} else {
				MobclickAgent.onEvent(SendApplication.getInstance().getContext(), EventNames.photoSendFailure);
			}
		} else {
			MobclickAgent.onEvent(SendApplication.getInstance().getContext(), EventNames.photoSendFailure);
		}
		
		return result;
	}
}
