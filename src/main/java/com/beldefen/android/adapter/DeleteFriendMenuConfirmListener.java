/*
 * Starts the delete request when OK is tapped in the friend-list confirmation dialog. It keeps the
 * dialog's widgets and the dialog itself as fields so the DeleteFriendMenuCallback created on each
 * tap can disable them while the task runs and close the dialog on success.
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
 * OK handler of the friend-list delete confirmation. It sends one identifier through DeleteFriendTask
 * with DeleteFriendMenuCallback as listener.
 */
class DeleteFriendMenuConfirmListener implements View.OnClickListener {
	final DeleteFriendMenuListener parent;
	final Button okButton;
	final Button cancelButton;
	final TextView titleView;
	final ProgressBar progressBar;
	final PopupDialog dialog;

	DeleteFriendMenuConfirmListener(DeleteFriendMenuListener parent, Button ok, Button cancel, TextView title, ProgressBar progress, PopupDialog dialog) {
		this.parent = parent;
		this.okButton = ok;
		this.cancelButton = cancel;
		this.titleView = title;
		this.progressBar = progress;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View ev) {
		// The analytics event uses the FriendListAdapter's context, reached through the menu that
		// opened this dialog.
		com.umeng.analytics.MobclickAgent.onEvent(parent.menu.adapter.context, EventNames.clickPopupMenuConfirmDeleteFriend);
		DeleteFriendTask task = new DeleteFriendTask();
		task.setListener(new DeleteFriendMenuCallback(this));
		List ids = new ArrayList();
		ids.add(parent.menu.friend.getIdentifier());
		// The one-element list holds only menu.friend's identifier and is passed as a one-element
		// array of lists.
		task.execute(new List[]{ids});
	}
}
