/*
 * Handles the camera icon in the friend long-press menu. It logs an analytics event, hands the
 * friend to FriendListAdapter.sendSelectedFriend, which broadcasts it and finishes the activity,
 * and then closes the menu.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.beldefen.android.util.EventNames;
import com.beldefen.android.widget.PopupDialog;

class SelectFriendMenuListener implements View.OnClickListener {
	final FriendLongClickListener menu;
	final PopupDialog dialog;
	
	SelectFriendMenuListener(FriendLongClickListener l, PopupDialog d) {
		menu = l;
		dialog = d;
	}
	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(menu.adapter.context, EventNames.clickPopupMenuTakePhoto);
		menu.adapter.sendSelectedFriend(menu.friend);
		dialog.cancel();
	}
	
}
