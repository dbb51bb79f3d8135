/*
 * Declares a single callback with no return value, so the caller gets no answer back from the
 * listener.
 */
package com.beldefen.android.adapter;

import com.beldefen.android.model.ContentItem;

/**
 * Told when a chat friend was deleted on the server; gets the ContentItem, not a BaseItem.
 */
public interface OnChatFriendDeletedListener {
	public void onChatFriendDeleted(ContentItem f);
}
