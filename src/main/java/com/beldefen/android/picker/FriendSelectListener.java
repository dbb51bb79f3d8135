/*
 * Forwards a chat friend chosen in ChatFriendListFragment's adapter to the fragment's
 * selectListener. The choice is dropped when no listener is set.
 */
package com.beldefen.android.picker;

import com.beldefen.android.adapter.OnFriendChosenListener;
import com.beldefen.android.model.ContentItem;

class FriendSelectListener implements OnFriendChosenListener {
	final ChatFriendListFragment fragment;

	FriendSelectListener(ChatFriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFriendChosen(ContentItem contentItem) {
		if (fragment.selectListener != null)
			fragment.selectListener.onItemClick(contentItem);

	}
}
