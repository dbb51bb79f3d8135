/*
 * Toggles a row's checkbox in WantToSendFriendAdapter and keeps the adapter's two position-keyed
 * maps in step. checkedStates gets the new flag. selectedFriends gains a recipient ContentItem
 * built from the friend when the row is checked, and loses it when the row is unchecked. The new
 * selection count is then reported to the adapter's listener.
 */
package com.beldefen.android.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.beldefen.android.R;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.model.ContentItem;

import java.util.Date;

class WantToSendClickListener implements View.OnClickListener {
	final WantToSendFriendAdapter adapter;
	final int position;
	final BaseItem friend;
	
	WantToSendClickListener(WantToSendFriendAdapter adapter, int p, BaseItem i) {
		this.adapter = adapter;
		position = p;
		friend = i;
	}
	
	@Override
	public void onClick(View v) {
		// The click lands on the whole row, so the checkbox is looked up inside the clicked view
		// and flipped in code.
		CheckBox cb = (CheckBox) v.findViewById(R.id.cb_select);
		if (cb.isChecked()) {
			cb.setChecked(false);
		} else {
			cb.setChecked(true);
		}
		adapter.checkedStates.put(position, cb.isChecked());
		if (cb.isChecked()) {
			// An existing recipient at this position is kept, so it keeps the timestamp and label
			// from when it was first created.
			if (adapter.selectedFriends.get(position) == null) {
				ContentItem recipient = new ContentItem();
				recipient.setArtist(friend.getArtist());
				recipient.setSize(5);
				recipient.setUpdated(System.currentTimeMillis());
				recipient.setLabel(WantToSendFriendAdapter.dateFormat.format(new Date()));
				recipient.setName(friend.getName());
				recipient.setSortName(friend.getSortName());
				recipient.setIdentifier(friend.getIdentifier());
				adapter.selectedFriends.put(position, recipient);
			}
		} else {
			if (adapter.selectedFriends.get(position) != null) {
				adapter.selectedFriends.remove(position);
			}
		}
		if (adapter.listener != null) {
			// Example: checking rows 0 and 2 reports 2, and then unchecking row 0 reports 1.
			adapter.listener.onSelectionChanged(adapter.selectedFriends == null ? 0 : adapter.selectedFriends.size());
		}
	}
}
