/*
 * Keeps GroupListFragment's send bar in step with the checked groups. A count of zero hides the
 * bar and any other count shows it. The button reads the send label followed by the count, for
 * example "(3)" after three checks.
 */
package com.beldefen.android.picker;

import android.view.View;

import com.beldefen.android.R;
import com.beldefen.android.adapter.GroupCountListener;

class GroupCountWatcher implements GroupCountListener {
	final GroupListFragment fragment;

	GroupCountWatcher(GroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCountChanged(int count) {
		if (count == 0) {
			fragment.sendLayout.setVisibility(View.GONE);
		} else {
			fragment.sendLayout.setVisibility(View.VISIBLE);
		}
		fragment.sendButton.setText(fragment.getActivity().getString(
				R.string.btn_text_send) + "(" + count + ")");
	}

}
