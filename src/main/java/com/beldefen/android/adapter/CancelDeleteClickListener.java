/*
 * Dismisses the delete-friend confirmation dialog built by DeleteFriendClickListener when its
 * Cancel button is tapped, without starting any delete request.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.beldefen.android.widget.PopupDialog;

class CancelDeleteClickListener implements View.OnClickListener {
	final DeleteFriendClickListener parent;
	final PopupDialog dialog;

	CancelDeleteClickListener(DeleteFriendClickListener p, PopupDialog d) {
		parent = p;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
