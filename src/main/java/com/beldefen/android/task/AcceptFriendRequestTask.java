/*
 * Sends a friend-request acceptance to the server off the main thread and hands the parsed reply
 * to a listener. onPreExecute calls onStart. doInBackground builds a Session from the stored uuid
 * and token plus the first string argument, posts it and parses the reply into a Holder.
 * onPostExecute then passes that Holder to onFinish, or null after any failure. setListener must
 * be called before execute for either callback to fire.
 */
package com.beldefen.android.task;

import android.os.AsyncTask;

import com.app.client.api.data.model.Holder;
import com.app.client.api.data.model.Session;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

public class AcceptFriendRequestTask extends AsyncTask<String, Object, Holder>{
	
	private static String TAG = "AcceptFriendRequestTask";
	
	private AcceptFriendRequestListener listener;

	public AcceptFriendRequestTask() {
		
	}
	
	
	@Override
	protected Holder doInBackground(String... params) {
		return acceptRequest(params);
	}
	
	@Override
	protected void onPostExecute(Holder result) {
		deliverResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}
	
	public void setListener(AcceptFriendRequestListener listener) {
		this.listener = listener;
	}
	
	/**
	 * params[0] is required: with no arguments the index throws, and the catch turns that into a
	 * null result.
	 */
	protected Holder acceptRequest(String... params) {
		
		Holder holder = new Holder();
		
		try {
			Session session = new Session();
			session.node.uuid = LocalDataStore.getUuid();
			session.node.token = LocalDataStore.getToken();
			session.title = params[0];
			
			byte[] data = session.toByteArray();
			
			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));
			
			byte[] bytes = HttpUtils.post("http://203.0.113.1:80/client/user/acceptVerify.do", headers, data, 20 * 1000);
			
			holder.parseFrom(bytes);
		}catch(Exception e) {
			e.printStackTrace();
			holder = null;
		} 
		
		return holder;
	}
	
	protected void deliverResult(Holder holder) {
		if (listener != null) {
			listener.onFinish(holder);
		}
	}
}
