/*
 * Updates one chat row when its photo load ends. Both paths take the item out of the shared chats
 * list, change it and append it again, then ask the adapter to redraw and to sort and save.
 */
package com.beldefen.android.adapter;

import com.beldefen.android.image.PhotoLoadListener;
import com.beldefen.android.model.ContentItem;

import java.util.Date;

class ChatPhotoLoadListener implements PhotoLoadListener {
	final ChatListAdapter adapter;
	private ContentItem friend;
	
	public ChatPhotoLoadListener(ChatListAdapter a, ContentItem f) {
		adapter = a;
		friend = f;
	}
	/**
	 * The photos were stored: stamps the current time, clears the item list and hides the row.
	 * Size becomes 3.
	 */
	@Override
	public void onSuccess() {	
		// Removing and then adding puts the item at the end of chats before sortAndSave runs.
		ChatListAdapter.chats.remove(friend);
		friend.setSize(3);
		friend.setTitle(ChatListAdapter.dateFormat.format(new Date()));
		friend.setItems(null);
		friend.setEnabled(false);
		friend.setHidden(true);
		ChatListAdapter.chats.add(friend);
		adapter.notifyDataSetInvalidated();
		adapter.sortAndSave();
	}

	/**
	 * Nothing was stored: keeps the title and items and leaves the row visible. Size becomes 4.
	 */
	@Override
	public void onFailure() {
		ChatListAdapter.chats.remove(friend);
		friend.setSize(4);
		friend.setEnabled(false);
		friend.setHidden(false);
		ChatListAdapter.chats.add(friend);
		adapter.notifyDataSetInvalidated();
		adapter.sortAndSave();
	}

}
