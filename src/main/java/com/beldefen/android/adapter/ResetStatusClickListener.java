/*
 * Resets a chat entry by removing it from the shared ChatListAdapter.chats, setting its size to -1
 * and adding it back. It then invalidates the adapter and calls sortAndSave.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.beldefen.android.model.ContentItem;

class ResetStatusClickListener implements View.OnClickListener {
	final ChatListAdapter adapter;
	final ContentItem friend;

	ResetStatusClickListener(ChatListAdapter a, ContentItem f) {
		adapter = a;
		friend = f;
	}

	@Override
	public void onClick(View v) {
		ChatListAdapter.chats.remove(friend);
		friend.setSize(-1);
		ChatListAdapter.chats.add(friend);
		adapter.notifyDataSetInvalidated();
		adapter.sortAndSave();
	}
}
