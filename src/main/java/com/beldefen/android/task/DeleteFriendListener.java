/*
 * Callback pair for DeleteFriendTask: onStart runs before the request, and onFinish gets the
 * reply, or null on failure.
 */
package com.beldefen.android.task;

import com.app.client.api.data.model.Record;

public interface DeleteFriendListener {
	
	public void onStart();
	
	public void onFinish(Record record);
}
