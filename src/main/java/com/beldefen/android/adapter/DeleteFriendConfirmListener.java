/*
 * Starts the delete request when OK is tapped in the chat-list confirmation dialog. It keeps the
 * dialog's widgets and the dialog itself as fields so the DeleteFriendCallback created on each tap
 * can disable them while the task runs and close the dialog on success.
 */
package com.beldefen.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldefen.android.task.DeleteFriendTask;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * OK handler of the delete confirmation. It sends the friend's identifier through DeleteFriendTask
 * and reports back to DeleteFriendCallback.
 */
class DeleteFriendConfirmListener implements View.OnClickListener {
	final DeleteFriendClickListener parent;
	final Button okButton;
	final Button cancelButton;
	final TextView titleView;
	final ProgressBar progressBar;
	final PopupDialog dialog;

	DeleteFriendConfirmListener(DeleteFriendClickListener parent, Button ok, Button cancel, TextView title, ProgressBar progress, PopupDialog dialog) {
		this.parent = parent;
		this.okButton = ok;
		this.cancelButton = cancel;
		this.titleView = title;
		this.progressBar = progress;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View ev) {
		com.umeng.analytics.MobclickAgent.onEvent(ChatListAdapter.context, EventNames.clickPopupMenuConfirmDeleteFriend);
		DeleteFriendTask task = new DeleteFriendTask();
		task.setListener(new DeleteFriendCallback(this));
		// The task takes a list of identifiers; here it holds exactly one, the chat friend's.
		List ids = new ArrayList();
		ids.add(parent.menu.item.getIdentifier());
		// Each tap builds a new task, and the single list is passed as a one-element array of
		// lists.
		task.execute(new List[]{ids});
	}
}
