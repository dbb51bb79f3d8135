package com.beldefen.android.picker;

import com.beldefen.android.adapter.OnFriendSelectedListener;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;

/**
 * The item is removed from the shared list and the list is saved before the adapter redraws, so a
 * later loadChatFriendList returns the shortened list.
 */
class FriendRemoveListener implements OnFriendSelectedListener {
	final ChatFriendListFragment fragment;

	FriendRemoveListener(ChatFriendListFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onFriendSelected(ContentItem contentItem) {
		fragment.selectedFriends.remove(contentItem);
		LocalDataStore
				.saveChatFriendList(fragment.getActivity(), fragment.selectedFriends);
		fragment.adapter.notifyDataSetChanged();
	}
}
