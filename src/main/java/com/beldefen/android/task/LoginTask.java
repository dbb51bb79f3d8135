/*
 * Posts login credentials to the server on a worker thread and passes the parsed LoginResponse to
 * a LoginListener on the UI thread.
 */
package com.beldefen.android.task;

import android.os.AsyncTask;

import com.client.api.protocol.message.model.LoginRequest;
import com.client.api.protocol.message.model.LoginResponse;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginTask extends AsyncTask<String, Void, LoginResponse> {

	private LoginListener listener;

	public void setListener(LoginListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected LoginResponse doInBackground(String... params) {
		return loginRequest(params);
	}

	protected void deliverResult(LoginResponse response) {
		if (listener != null) {
			listener.onResult(response);
		}
	}

	@Override
	protected void onPostExecute(LoginResponse result) {
		deliverResult(result);
	}

	/**
	 * Every failure is swallowed. A missing or null argument, a failed post or a bad reply all
	 * return the response as constructed, or as far as parseFrom filled it. Callers must therefore
	 * judge success from its fields.
	 */
	protected LoginResponse loginRequest(String... params) {
		LoginResponse response = new LoginResponse();
		
		try {
			LoginRequest request = new LoginRequest();
			// execute takes the username first and the password second; both are trimmed, so
			// surrounding spaces are not sent.
			request.username = params[0].trim();
			request.password = params[1].trim();

			byte[] requestBytes = request.toByteArray();

			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));

			final String LOGIN_URL = "http://203.0.113.10:80/client/user/login.do";

			byte[] responseBytes = HttpUtils.post(LOGIN_URL, headers,
					requestBytes, 20000);
			response.parseFrom(responseBytes);


		} catch (Exception e) {
		}

		return response;
	}
}
