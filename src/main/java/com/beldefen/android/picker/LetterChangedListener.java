/*
 * Moves FriendListFragment's list to the first row of the touched letter's section and shows that
 * letter in the overlay. Letters with no section are ignored.
 */
package com.beldefen.android.picker;

import android.view.View;

import com.beldefen.android.widget.LetterIndexCallback;

class LetterChangedListener implements LetterIndexCallback {
	final FriendListFragment fragment;

	LetterChangedListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLetterSelected(String letter) {
		if (fragment.letterPositions.get(letter) != null) {
			int position = (Integer) fragment.letterPositions.get(letter);
			fragment.listView.setSelection(position);
			fragment.overlayView.setText(fragment.letters[position]);
			fragment.overlayView.setVisibility(View.VISIBLE);
			// Cancelling the pending hide first keeps the overlay up until 500 ms after the last
			// touch.
			fragment.handler.removeCallbacks(fragment.hideOverlayTask);
			fragment.handler.postDelayed(fragment.hideOverlayTask, 500L);
		}
	}
}
