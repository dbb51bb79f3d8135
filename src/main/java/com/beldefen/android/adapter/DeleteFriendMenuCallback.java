/*
 * Drives the friend-list delete dialog while a DeleteFriendTask runs and acts on its result.
 * onStart disables OK and Cancel and swaps the title for the progress bar. onFinish reverses that,
 * then either shows an error toast through FriendListAdapter's context or closes both dialogs and
 * reports menu.friend to the adapter's listener.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.app.client.api.data.model.Record;
import com.beldefen.android.R;
import com.beldefen.android.task.DeleteFriendListener;
import com.beldefen.android.util.ToastUtils;

class DeleteFriendMenuCallback implements DeleteFriendListener {
	final DeleteFriendMenuConfirmListener parent;

	DeleteFriendMenuCallback(DeleteFriendMenuConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStart() {
		parent.okButton.setEnabled(false);
		parent.cancelButton.setEnabled(false);
		parent.titleView.setVisibility(View.GONE);
		parent.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish(Record r) {
		parent.okButton.setEnabled(true);
		parent.cancelButton.setEnabled(true);
		parent.progressBar.setVisibility(View.GONE);
		parent.titleView.setVisibility(View.VISIBLE);
		// A null record and any code other than 68096 end in the same error toast, and both
		// dialogs stay open with their buttons enabled again.
		if (r == null) {
			ToastUtils.showToast(parent.parent.menu.adapter.context, parent.parent.menu.adapter.context.getString(R.string.occurred_problem));
		} else if (r.entry.code == 68096) {
			// success: close both dialogs and notify the listener
			parent.dialog.cancel();
			parent.parent.dialog.cancel();
			if (parent.parent.menu.adapter.listener != null) {
				parent.parent.menu.adapter.listener.onFriendDeleted(parent.parent.menu.friend);
			}
		} else {
			ToastUtils.showToast(parent.parent.menu.adapter.context, parent.parent.menu.adapter.context.getString(R.string.occurred_problem));
		}
	}
}
