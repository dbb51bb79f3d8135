/*
 * Builds and shows a confirmation dialog for deleting the friend held by the chat long-press menu.
 * The dialog's title, buttons and progress bar are looked up once and handed to
 * DeleteFriendConfirmListener, which starts the request. DeleteFriendCallback later toggles those
 * same widgets, and the Cancel button gets CancelDeleteClickListener.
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
 * Long-press menu action for a chat row. It opens a confirmation dialog whose OK button starts the
 * delete request for menu.item.
 */
class DeleteFriendClickListener implements View.OnClickListener {
	final ChatLongClickListener menu;
	final PopupDialog dialog;

	DeleteFriendClickListener(ChatLongClickListener a, PopupDialog d) {
		menu = a;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(ChatListAdapter.context, EventNames.clickPopupMenuDeleteFriend);
		PopupDialog deleteFriendConfirmationDialog = new PopupDialog(ChatListAdapter.context, R.layout.popup_window_confirm);
		deleteFriendConfirmationDialog.setCancelable(true);
		View deleteFriendConfirmationDialogView = deleteFriendConfirmationDialog.getContentView();
		TextView title = (TextView) deleteFriendConfirmationDialogView.findViewById(R.id.tv_title);
		// Every occurrence of the literal word "username" in the template is replaced by the
		// friend's sort name; for example "Delete username?" with sort name "Dan" becomes "Delete
		// Dan?".
		title.setText(ChatListAdapter.context.getString(R.string.delete_friend_confirm).replace("username", menu.item.getSortName()));
		Button okBtn = (Button) deleteFriendConfirmationDialogView.findViewById(R.id.btn_ok);
		Button cancelBtn = (Button) deleteFriendConfirmationDialogView.findViewById(R.id.btn_cancel);
		ProgressBar progress = (ProgressBar) deleteFriendConfirmationDialogView.findViewById(R.id.pb_adding);
		// The confirm listener keeps a reference to this listener so its callback can reach
		// menu.item and close this listener's dialog on success.
		okBtn.setOnClickListener(new DeleteFriendConfirmListener(this, okBtn, cancelBtn, title, progress, deleteFriendConfirmationDialog));
		cancelBtn.setOnClickListener(new CancelDeleteClickListener(this, deleteFriendConfirmationDialog));
		deleteFriendConfirmationDialog.show();
	}

}
