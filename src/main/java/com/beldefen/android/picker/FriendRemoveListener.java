package com.beldefen.android.picker;

import com.beldefen.android.adapter.OnChatFriendDeletedListener;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;

/**
 * The item is removed from the shared list and the list is saved before the adapter redraws, so a
 * later loadChatFriendList returns the shortened list.
 */
class FriendRemoveListener implements OnChatFriendDeletedListener {
	final ChatFriendListFragment fragment;

	FriendRemoveListener(ChatFriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChatFriendDeleted(ContentItem contentItem) {
		fragment.chatFriends.remove(contentItem);
		LocalDataStore
				.saveChatFriendList(fragment.getActivity(), fragment.chatFriends);
		fragment.adapter.notifyDataSetChanged();
	}
}
