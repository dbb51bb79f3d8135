/*
 * Uploads avatar image bytes to the server and reports success to a listener. upload runs the task
 * with the bytes. uploadAvatar encodes them with Base64Util.encode into a Frame with the stored
 * uuid and token and posts it. It succeeds only when the reply's entry code matches the expected
 * value, and it logs an analytics event either way. Exceptions count as failure.
 */
package com.beldefen.android.task;

import android.os.AsyncTask;

import com.core.codec.Base64Util;
import com.app.client.api.data.model.Envelope;
import com.app.client.api.data.model.Frame;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.SendApplication;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.util.EventNames;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UploadAvatarTask extends AsyncTask<byte[], Object, Boolean>{
	
	private UploadAvatarListener listener;
	
	public UploadAvatarTask() {
		
	}
	
	public void setListener(UploadAvatarListener listener) {
		this.listener = listener;
	}
	
	/**
	 * An AsyncTask executes only once, so each upload needs a new task; a second call on the same
	 * instance throws IllegalStateException.
	 */
	public void upload(byte[] avatar) {
		super.execute(avatar);
	}
	
	@Override
	protected Boolean doInBackground(byte[]... params) {
		return uploadAvatar(params);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart();
		}
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
	
	/**
	 * Only params[0] is read; with no argument the index throws, and the catch records a failure
	 * event and returns false.
	 */
	protected Boolean uploadAvatar(byte[]... params) {
		
		Envelope response = new Envelope();
		Boolean success = false;
		
		try {
			Frame frame = new Frame();
			frame.head.uuid = LocalDataStore.getUuid();
			frame.head.token = LocalDataStore.getToken();
			frame.body = Base64Util.encode(params[0]);
			
			byte[] data = frame.toByteArray();
			
			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));
			
			byte[] reply = HttpUtils.post("http://203.0.113.1:80/client/user/uploadAvatar.do", headers, data, 20 * 1000);
			response.parseFrom(reply);
			if (response.entry.code == 0x00010900) {
				MobclickAgent.onEvent(SendApplication.getInstance().getContext(), EventNames.profilePhotoUploadSuccessful);
				success = true;
			} else {
				MobclickAgent.onEvent(SendApplication.getInstance().getContext(), EventNames.profilePhotoUploadFailure);
			}
		} catch(Exception e) {
			e.printStackTrace();
			MobclickAgent.onEvent(SendApplication.getInstance().getContext(), EventNames.profilePhotoUploadFailure);
		}
		
		return success;
	}
	
	/**
	 * The boxed Boolean is passed to a primitive boolean parameter; success is never null here, so
	 * the unboxing cannot fail.
	 */
	protected void deliverResult(Boolean result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onFinish(result);
		}
	}
}
