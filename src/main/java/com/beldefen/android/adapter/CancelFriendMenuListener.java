/*
 * Dismisses the delete-friend confirmation dialog built by DeleteFriendMenuListener when its
 * Cancel button is tapped, without starting any delete request.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.beldefen.android.widget.PopupDialog;

class CancelFriendMenuListener implements View.OnClickListener {
	final DeleteFriendMenuListener parent;
	final PopupDialog dialog;

	CancelFriendMenuListener(DeleteFriendMenuListener p, PopupDialog d) {
		parent = p;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
