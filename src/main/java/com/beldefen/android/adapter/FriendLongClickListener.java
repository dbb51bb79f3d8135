/*
 * Opens a popup menu for a long-pressed row in FriendListAdapter. The menu shows the friend's
 * display name and photo and wires two actions: the camera icon goes to SelectFriendMenuListener,
 * and the bin icon goes to DeleteFriendMenuListener. Both actions receive this listener and the
 * popup, so they can reach the adapter and the friend and close the menu.
 */
package com.beldefen.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.widget.CircleImageView;
import com.beldefen.android.widget.PopupDialog;

class FriendLongClickListener implements View.OnLongClickListener {
	final FriendListAdapter adapter;
	final BaseItem friend;
	
	FriendLongClickListener(FriendListAdapter a, BaseItem i) {
		adapter = a;
		friend = i;
	}
	
	@Override
	public boolean onLongClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(adapter.context, EventNames.longClickFriendListItem);
		PopupDialog popupMenu = new PopupDialog(adapter.context, R.layout.popup_window_menu);
		popupMenu.setCancelable(true);
		View popupMenuView = popupMenu.getContentView();
		TextView nickname = (TextView) popupMenuView.findViewById(R.id.tv_nickname);
		// Same label rule as the list row: sort name, or the plain name when the sort name is null
		// or empty.
		nickname.setText(android.text.TextUtils.isEmpty(friend.getSortName()) ? friend.getName() : friend.getSortName());
		ImageView takePhoto = (ImageView) popupMenuView.findViewById(R.id.iv_camera);
		takePhoto.setOnClickListener(new SelectFriendMenuListener(this, popupMenu));
		ImageView deleteFriend = (ImageView) popupMenuView.findViewById(R.id.iv_bin);
		deleteFriend.setOnClickListener(new DeleteFriendMenuListener(this, popupMenu));
		CircleImageView profilePhoto = (CircleImageView) popupMenuView.findViewById(R.id.iv_profile_photo);
		// A failed photo load is only printed, and the menu is still shown.
		try {
			com.squareup.picasso.Picasso.with(adapter.context).load(friend.getArtist()).into(profilePhoto);
		} catch (Exception e) {
			e.printStackTrace();
		}
		popupMenu.show();
		// Returning false reports the long press as not consumed.
		return false;
	}
}
