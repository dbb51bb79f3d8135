package com.beldefen.android.adapter;

import com.beldefen.android.model.ContentItem;

/**
 * Same shape as OnChatFriendDeletedListener, for the chosen friend.
 */
public interface OnFriendChosenListener {
	public void onFriendChosen(ContentItem f);
}
