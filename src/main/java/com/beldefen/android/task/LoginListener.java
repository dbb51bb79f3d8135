/*
 * Callbacks for LoginTask; onResult always gets a response object, never null.
 */
package com.beldefen.android.task;

import com.client.api.protocol.message.model.LoginResponse;

public interface LoginListener {
	
	public void onStart();

	public void onResult(LoginResponse response);
}
