/*
 * Callbacks around accepting a friend request; onFinish gets the reply Holder or null.
 */
package com.beldefen.android.task;

import com.app.client.api.data.model.Holder;

public interface AcceptFriendRequestListener {
	public void onStart();
	
	public void onFinish(Holder holder);
}
