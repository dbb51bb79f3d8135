/*
 * Removes friends on the server in the background and reports back through a DeleteFriendListener.
 * onPreExecute calls onStart on the UI thread, doInBackground runs removeFriends on a worker
 * thread, and onPostExecute hands the result to onFinish back on the UI thread. Set the listener
 * before execute, because both callbacks read it; without a listener the request still runs and
 * its result is dropped.
 */
package com.beldefen.android.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.client.api.data.model.Record;
import com.app.client.api.data.model.Tags;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.SendApplication;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

public class DeleteFriendTask extends AsyncTask<List, Object, Record>{
	
	private static String TAG = "DeleteFriendTask";
	
	private DeleteFriendListener listener;
	
	// No caller hands in a context, so the cached friend list is reached through the application's.
	private Context context = SendApplication.getInstance().getContext();

	public DeleteFriendTask() {
		
	}
	
	
	@Override
	protected Record doInBackground(List... params) {
		return removeFriends(params);
	}
	
	@Override
	protected void onPostExecute(Record result) {
		deliverResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}
	
	public void setListener(DeleteFriendListener listener) {
		this.listener = listener;
	}
	
	protected Record removeFriends(List... params) {
		
		Record response = new Record();
		
		try {
			Tags req = new Tags();
			req.node.uuid = LocalDataStore.getUuid();
			req.node.token = LocalDataStore.getToken();
			// Only the first list passed to execute is sent; any further lists are ignored.
			req.tags = params[0];
			
			byte[] data = req.toByteArray();
			
			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));
			
			// The body is the serialized Tags carrying the signed-in uuid and token. The call
			// waits up to 20 seconds (20 * 1000 ms).
			byte[] reply = HttpUtils.post("http://203.0.113.1:80/client/user/deleteUser.do", headers, data, 20 * 1000);
			response.parseFrom(reply);
			
			// The cached friend list is cleared so that it is fetched again.
			if (response.entry.code == 0x00010a00) {
				List users = LocalDataStore.loadFriendList(context);
				users.clear();
				LocalDataStore.saveFriendList(context, users);
			}
		}catch(Exception e) {
			e.printStackTrace();
			// Any failure, whether from the network, the reply parse or the cache, ends in null,
			// so listeners must treat null as a failed delete.
			response = null;
		} 
		
		return response;
	}
	
	protected void deliverResult(Record result) {
		if (listener != null) {
			listener.onFinish(result);
		}
	}
}
