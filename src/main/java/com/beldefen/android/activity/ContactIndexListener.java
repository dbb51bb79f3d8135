/*
 * Jumps the contact list to the section of a letter tapped in the index bar, and briefly shows
 * that letter in an overlay that HideIndexLetterRunnable hides later.
 */
package com.beldefen.android.activity;

import android.view.View;

import com.beldefen.android.widget.LetterIndexCallback;

class ContactIndexListener implements LetterIndexCallback {

  final SelectContactActivity activity;
  
  ContactIndexListener(SelectContactActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onLetterSelected(String letter) {
    // Letters with no entry in letterPositions are ignored, so tapping one leaves the list and the
    // overlay as they are.
    if (activity.letterPositions.get(letter) != null) {
      int position = (Integer) activity.letterPositions.get(letter);
      activity.listView.setSelection(position);
      activity.overlayView.setText(activity.sectionLetters[position]);
      activity.overlayView.setVisibility(View.VISIBLE);
      
      // hide index letter delayed.
      activity.handler.removeCallbacks(activity.hideOverlayTask);
      // Removing the pending hide first restarts the 500 ms wait on each tap, so an earlier tap
      // cannot hide the overlay shown for a later one.
      activity.handler.postDelayed(activity.hideOverlayTask, 500);
    }
  }
}
