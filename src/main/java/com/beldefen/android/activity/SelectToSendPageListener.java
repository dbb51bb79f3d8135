package com.beldefen.android.activity;

import android.support.v4.view.bm;

class SelectToSendPageListener implements bm {

  final SelectToSendActivity activity;
  
  SelectToSendPageListener(SelectToSendActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void b(int state) {
  }

  @Override
  public void a(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void a(int position) {
    activity.currentPage = position;
    switch (position) {
      case 0:
        activity.setFriendTabSelected(true);
        activity.setGroupTabSelected(false);
        break;
      case 1:
        activity.setFriendTabSelected(false);
        activity.setGroupTabSelected(true);
        break;
    }
  }

}
