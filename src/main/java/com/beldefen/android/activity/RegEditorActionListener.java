/*
 * Lets the keyboard's Send action submit the registration form.
 */
package com.beldefen.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegEditorActionListener implements TextView.OnEditorActionListener {

  final RegActivity activity;
  
  RegEditorActionListener(RegActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean result = false;
    // Only IME_ACTION_SEND is consumed, by returning true; other actions return false so the
    // default editor handling still runs.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      activity.submitRegister();
      result = true;
    }
    return result;
  }
}
