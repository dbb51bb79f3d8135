/*
 * Keeps the send screen's friend and group tabs highlighted to match the page the pager shows.
 */
package com.beldefen.android.activity;

import android.support.v4.view.ViewPager;

class SelectToSendPageListener implements ViewPager.OnPageChangeListener {

  final SelectToSendActivity activity;
  
  SelectToSendPageListener(SelectToSendActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    activity.currentPage = position;
    // Page 0 selects the friend tab and page 1 the group tab; any other position updates
    // currentPage but leaves both tab states unchanged.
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
