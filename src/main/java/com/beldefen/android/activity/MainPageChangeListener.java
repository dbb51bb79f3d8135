package com.beldefen.android.activity;

import android.support.v4.view.bm;

import com.beldefen.android.picker.CameraFragment;

class MainPageChangeListener implements bm {

  final MainActivity activity;
  
  MainPageChangeListener(MainActivity activity) {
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
        CameraFragment.getInstance().setChatFriend(null);
        break;
    }
  }

}
