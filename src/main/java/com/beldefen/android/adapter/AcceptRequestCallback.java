/*
 * Ties an accept task's progress to one request row through the AcceptRequestClickListener that
 * created it. onStart disables both buttons and shows the spinner, and onFinish undoes that before
 * it looks at the result.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.app.client.api.data.model.Holder;
import com.beldefen.android.R;
import com.beldefen.android.task.AcceptFriendRequestListener;
import com.beldefen.android.util.ToastUtils;

/**
 * Locks the request row while acceptVerify.do runs. Code 67072 means accepted: the request is
 * handed to the adapter's result callback. Anything else shows a toast and leaves the row.
 */
class AcceptRequestCallback implements AcceptFriendRequestListener {
	final AcceptRequestClickListener parent;

	AcceptRequestCallback(AcceptRequestClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStart() {
		parent.acceptButton.setEnabled(false);
		parent.declineButton.setEnabled(false);
		parent.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish(Holder holder) {
		parent.acceptButton.setEnabled(true);
		parent.declineButton.setEnabled(true);
		parent.progressBar.setVisibility(View.GONE);
		// A null holder also takes the toast branch; the && keeps entry from being read when
		// holder is null.
		if (holder != null && holder.entry.code == 67072) {
			// With no result callback set, a success leaves the row in place and shows nothing.
			if (parent.adapter.resultCallback != null) {
				parent.adapter.resultCallback.onFriendRemoved(parent.request);
			}
		} else {
			ToastUtils.showToast(parent.adapter.context, parent.adapter.context.getString(R.string.occurred_problem));
		}
	}
}
