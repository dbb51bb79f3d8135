/*
 * Closes the screen held in the title bar's activity field when the back area of the title bar is
 * tapped.
 */
package com.beldefen.android.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final TitleBarActivity owner;
  
  BackClickListener(TitleBarActivity owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View v) {
    owner.activity.finish();
  }
}
