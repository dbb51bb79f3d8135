/*
 * Sends a logout request carrying the uuid and token held in the task's final fields. It then
 * hands the parsed LogoutResponse to a LogoutListener on the UI thread. The request is built only
 * inside doInBackground, so nothing is sent until execute is called.
 */
package com.beldefen.android.task;

import android.os.AsyncTask;

import com.client.api.protocol.message.model.LogoutRequest;
import com.client.api.protocol.message.model.LogoutResponse;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.List;

public class LogoutTask extends AsyncTask<Void, Void, LogoutResponse> {

	private LogoutListener listener;

	// The session is read when the task is made: SettingActivity clears the stored one before the
	// request goes out.
	private final String uuid = LocalDataStore.getUuid();
	private final String token = LocalDataStore.getToken();

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected LogoutResponse doInBackground(Void... params) {
		return logoutRequest(params);
	}

	protected void deliverResult(LogoutResponse response) {
		if (listener != null) {
			listener.onResult(response);
		}
	}

	@Override
	protected void onPostExecute(LogoutResponse result) {
		deliverResult(result);
	}

	/**
	 * Errors are swallowed: a failed post or parse returns the response as constructed, or as far
	 * as parseFrom filled it. The result is therefore never null, and success must be read from
	 * its fields.
	 */
	protected LogoutResponse logoutRequest(Void... params) {
		LogoutResponse response = new LogoutResponse();
		
		try {
			LogoutRequest request = new LogoutRequest();
			request.session.uuid = uuid;
			request.session.token = token;
			byte[] requestBytes = request.toByteArray();

			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));

			final String LOGOUT_URL = "http://203.0.113.10:80/client/user/logout.do";

			byte[] responseBytes = HttpUtils.post(LOGOUT_URL, headers,
					requestBytes, 20000);
			response.parseFrom(responseBytes);
		} catch (Exception e) {
		}
		
		return response;
	}
}
