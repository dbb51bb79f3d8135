/*
 * Updates the user's nickname and signature on the server and hands the parsed reply to a
 * listener. Set the nickname, the signature and the listener before execute. updateInfo then posts
 * an UpdateInfoRequest with the stored uuid and token and parses the reply into an
 * UpdateInfoResponse.
 */
package com.beldefen.android.task;

import android.content.Context;
import android.os.AsyncTask;

import com.core.protocol.client.model.message.UpdateInfoRequest;
import com.core.protocol.client.model.message.UpdateInfoResponse;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import android.text.TextUtils;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

public class UpdateInfoTask extends AsyncTask<Void, Object, UpdateInfoResponse>{
	
	private static String TAG = "UpdateInfoTask";
	
	private String nickname;
	private String signature;
	
	private UpdateInfoListener listener;
	
	private Context context;

	public UpdateInfoTask(Context context) {
		this.context = context;
	}
	
	
	@Override
	protected UpdateInfoResponse doInBackground(Void... params) {
		return updateInfo(params);
	}
	
	@Override
	protected void onPostExecute(UpdateInfoResponse result) {
		deliverResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}
	
	public void setListener(UpdateInfoListener listener) {
		this.listener = listener;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	// An empty value falls back to the stored user name.
	public void setSignature(String signature) {
		this.signature = TextUtils.isEmpty(signature) ? LocalDataStore.getUsername() : signature;
	}
	
	/**
	 * The response object is created before the request and always returned, never null. When
	 * posting or parsing throws, the listener gets it in whatever state it reached, so callers
	 * must read its contents rather than test for null.
	 */
	protected UpdateInfoResponse updateInfo(Void... params) {
		
		UpdateInfoResponse response = new UpdateInfoResponse();
		
		try {
			UpdateInfoRequest req = new UpdateInfoRequest();
			req.head.uuid = LocalDataStore.getUuid();
			req.head.token = LocalDataStore.getToken();
			
			// A field left unset stays null in the request, since setNickname and setSignature are
			// its only writers.
			req.nickname = nickname;
			req.signature = signature;
			
			byte[] data = req.toByteArray();
			
			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));
			
			byte[] reply = HttpUtils.post("http://203.0.113.1:80/client/user/update.do", headers, data, 20 * 1000);
			response.parseFrom(reply);
		}catch(Exception e) {
			e.printStackTrace();
		} 
		
		return response;
	}
	
	protected void deliverResult(UpdateInfoResponse result) {
		if (listener != null) {
			listener.onFinish(result);
		}
	}
}
