/*
 * Runnable that hides FriendListFragment's letter overlay; LetterChangedListener posts it with a
 * 500 ms delay.
 */
package com.beldefen.android.picker;

import android.view.View;

class HideOverlayTask implements Runnable {
	final FriendListFragment fragment;

	HideOverlayTask(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.overlayView.setVisibility(View.GONE);
	}
}
