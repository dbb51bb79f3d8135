/*
 * Posts one friend request in the background and hands the parsed reply to a
 * RequestAddFriendListener. The order is onPreExecute (onStart, UI thread), then doInBackground
 * (requestAddFriend, worker thread), then onPostExecute (onResult, UI thread). Unlike the delete
 * task, it leaves every local cache alone.
 */
package com.beldefen.android.task;

import android.os.AsyncTask;

import com.app.client.api.data.model.Container;
import com.app.client.api.data.model.Request;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送好友添加请求
 */
public class RequestAddFriendTask  extends AsyncTask<String, Void, Container> {
	private static String TAG = "RequestAddFriendTask";

	private RequestAddFriendListener listener;

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected Container doInBackground(String... params) {
		return requestAddFriend(params);
	}

	protected Container requestAddFriend(String... params) {
		Container response = new Container();
		
		try {
			Request request = new Request();
			request.scope.uuid = LocalDataStore.getUuid();
			request.scope.token = LocalDataStore.getToken();
			// execute needs two strings, the key and then the value. With fewer, the index error
			// is caught below and the listener gets null.
			request.key = params[0];
			request.value = params[1];
			byte[] requestBytes = request.toByteArray();

			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type",
					"binary/octet-stream"));

			final String ADD_FRIEND_URL = "http://203.0.113.10:80/client/user/sendVerify.do";

			// Waits up to 20000 ms for the reply.
			byte[] responseBytes = HttpUtils.post(ADD_FRIEND_URL, headers, requestBytes, 20000);

			response.parseFrom(responseBytes);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Null stands for any failure. A reply that does arrive is passed on whatever its
			// code, and the listener judges it.
			response = null;
		}
		
		return response;
	}

	protected void deliverResult(Container response) {
		if (listener != null) {
			listener.onResult(response);
		}
	}

	public void setListener(RequestAddFriendListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Container result) {
		deliverResult(result);
	}
}
