/*
 * Records the main pager's current page in the activity, and clears the camera's chat friend
 * whenever the first page is selected.
 */
package com.beldefen.android.activity;

import android.support.v4.view.ViewPager;

import com.beldefen.android.picker.CameraFragment;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

  final MainActivity activity;
  
  MainPageChangeListener(MainActivity activity) {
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
    // Only page 0 does extra work: the chat friend of the shared CameraFragment is set to null
    // every time that page is selected, while other pages only update currentPage.
    switch (position) {
      case 0:
        CameraFragment.getInstance().setChatFriend(null);
        break;
    }
  }

}
