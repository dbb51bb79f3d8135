/*
 * Hides the letter overlay; ContactIndexListener posts this 500 ms after each index tap.
 */
package com.beldefen.android.activity;

import android.view.View;

class HideIndexLetterRunnable implements Runnable {

  final SelectContactActivity activity;
  
  HideIndexLetterRunnable(SelectContactActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.overlayView.setVisibility(View.GONE);
  }
}
