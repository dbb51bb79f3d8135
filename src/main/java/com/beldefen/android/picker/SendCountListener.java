/*
 * Keeps FriendListFragment's send bar in step with the selection. The bar is hidden at zero and
 * shown otherwise. The button text becomes the send label plus the count, for example "(2)" after
 * two picks.
 */
package com.beldefen.android.picker;

import android.view.View;

import com.beldefen.android.R;
import com.beldefen.android.adapter.OnSelectionChangedListener;

class SendCountListener implements OnSelectionChangedListener {
	final FriendListFragment fragment;

	SendCountListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelectionChanged(int count) {
		if (count == 0) {
			fragment.sendLayout.setVisibility(View.GONE);
		} else {
			fragment.sendLayout.setVisibility(View.VISIBLE);
		}
		fragment.sendButton.setText(fragment.getActivity().getString(
				R.string.btn_text_send) + "(" + count + ")");
	}
}
