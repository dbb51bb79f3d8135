/*
 * Callbacks around updating the profile; onFinish gets the parsed UpdateInfoResponse.
 */
package com.beldefen.android.task;

import com.core.protocol.client.model.message.UpdateInfoResponse;

public interface UpdateInfoListener {
	public void onStart();
	
	public void onFinish(UpdateInfoResponse value);
}
