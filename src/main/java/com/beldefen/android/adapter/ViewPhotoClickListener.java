/*
 * Opens SeePhotoActivity with the chat entry as the "fromFriend" extra. It then enables the entry,
 * sets its title to the current time formatted by ChatListAdapter.dateFormat, and refreshes and
 * re-sorts the shared chat list.
 */
package com.beldefen.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldefen.android.activity.SeePhotoActivity;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.util.EventNames;

import java.util.Date;

class ViewPhotoClickListener implements View.OnClickListener {
	final ChatListAdapter adapter;
	final ContentItem friend;
	
	ViewPhotoClickListener(ChatListAdapter a, ContentItem f) {
		adapter = a;
		friend = f;
	}
	
	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(ChatListAdapter.context, EventNames.btnViewPhotoClick);
		// The entry is taken out of the shared list before it is changed and added back
		// afterwards, the same remove, update and add order that ResetStatusClickListener uses.
		ChatListAdapter.chats.remove(friend);
		Intent intent = new Intent(ChatListAdapter.context, SeePhotoActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("fromFriend", friend);
		intent.putExtras(b);
		ChatListAdapter.context.startActivity(intent);
		friend.setEnabled(true);
		friend.setTitle(ChatListAdapter.dateFormat.format(new Date()));
		ChatListAdapter.chats.add(friend);
		adapter.notifyDataSetInvalidated();
		adapter.sortAndSave();
	}
}
