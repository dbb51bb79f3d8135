/*
 * Builds and shows a confirmation dialog for deleting the friend held by a FriendLongClickListener
 * menu. The dialog's title, buttons and progress bar are looked up once and handed to
 * DeleteFriendMenuConfirmListener, which starts the request. DeleteFriendMenuCallback later
 * toggles those same widgets, and the Cancel button gets CancelFriendMenuListener.
 */
package com.beldefen.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.widget.PopupDialog;

/**
 * Same confirmation flow as DeleteFriendClickListener, for the friend list. Success is reported to
 * the adapter's OnFriendDeletedListener.
 */
class DeleteFriendMenuListener implements View.OnClickListener {
	final FriendLongClickListener menu;
	final PopupDialog dialog;
	
	DeleteFriendMenuListener(FriendLongClickListener l, PopupDialog d) {
		menu = l;
		dialog = d;
	}
	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(menu.adapter.context, EventNames.clickPopupMenuDeleteFriend);
		PopupDialog deleteFriendConfirmationDialog = new PopupDialog(menu.adapter.context, R.layout.popup_window_confirm);
		deleteFriendConfirmationDialog.setCancelable(true);
		View deleteFriendConfirmationDialogView = deleteFriendConfirmationDialog.getContentView();
		TextView title = (TextView) deleteFriendConfirmationDialogView.findViewById(R.id.tv_title);
		// Every occurrence of the literal word "username" in the template is replaced by the
		// friend's sort name; for example "Delete username?" with sort name "Dan" becomes "Delete
		// Dan?".
		title.setText(menu.adapter.context.getString(R.string.delete_friend_confirm).replace("username", menu.friend.getSortName()));
		Button okBtn = (Button) deleteFriendConfirmationDialogView.findViewById(R.id.btn_ok);
		Button cancelBtn = (Button) deleteFriendConfirmationDialogView.findViewById(R.id.btn_cancel);
		ProgressBar progress = (ProgressBar) deleteFriendConfirmationDialogView.findViewById(R.id.pb_adding);
		// The confirm listener keeps a reference to this listener so its callback can reach
		// menu.friend and close the long-press menu dialog on success.
		okBtn.setOnClickListener(new DeleteFriendMenuConfirmListener(this, okBtn, cancelBtn, title, progress, deleteFriendConfirmationDialog));
		cancelBtn.setOnClickListener(new CancelFriendMenuListener(this, deleteFriendConfirmationDialog));
		deleteFriendConfirmationDialog.show();
	}
	
}
