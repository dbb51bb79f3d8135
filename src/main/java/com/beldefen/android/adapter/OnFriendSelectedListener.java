package com.beldefen.android.adapter;

import com.beldefen.android.model.ContentItem;

/**
 * Receives the picked friend as a ContentItem, not a BaseItem.
 */
public interface OnFriendSelectedListener {
	public void onFriendSelected(ContentItem f);
}
