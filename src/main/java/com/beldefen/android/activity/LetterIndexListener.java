/*
 * Handles a letter picked on the friend list's side index: jumps the list to that letter's
 * position, shows an overlay and schedules the overlay to hide.
 */
package com.beldefen.android.activity;

import android.view.View;

import com.beldefen.android.widget.LetterIndexCallback;

class LetterIndexListener implements LetterIndexCallback {

    final FriendListActivity owner;

    LetterIndexListener(FriendListActivity activity) {
        owner = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        // Letters that have no entry in letterPositions are ignored.
        if (owner.letterPositions.get(letter) != null) {
            int position = (Integer) owner.letterPositions.get(letter);
            owner.friendListView.setSelection(position);
            // The overlay text is read from sectionLetters at the list position, not taken from
            // the tapped letter.
            owner.overlayText.setText(owner.sectionLetters[position]);
            owner.overlayText.setVisibility(View.VISIBLE);

            // The pending hide is removed first, so rapid taps keep the overlay up until 500 ms
            // after the last one.
            owner.handler.removeCallbacks(owner.hideOverlayTask);
            owner.handler.postDelayed(owner.hideOverlayTask, 500);
        }
    }
}
