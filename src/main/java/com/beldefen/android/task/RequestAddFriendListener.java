/*
 * Callback pair for RequestAddFriendTask: onStart runs before sending, and onResult gets the
 * parsed reply or null.
 */
package com.beldefen.android.task;

import com.app.client.api.data.model.Container;

public interface RequestAddFriendListener {
	public void onStart();

	public void onResult(Container response);

}
