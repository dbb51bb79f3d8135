/*
 * Callbacks for LogoutTask; onResult always receives a response, never null.
 */
package com.beldefen.android.task;

import com.client.api.protocol.message.model.LogoutResponse;

public interface LogoutListener {
	
	public void onStart();

	public void onResult(LogoutResponse response);
}
