package com.beldefen.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainPagerAdapter extends t {

  final MainActivity activity;
  
  private List fragments = new ArrayList();
  
  private n fragmentManager;
  
  public MainPagerAdapter(MainActivity activity, n fragmentManager) {
    super(fragmentManager);
    this.activity = activity;
    this.fragmentManager = fragmentManager;
  }
  
  public void addFragment(Fragment fragment) {
    fragments.add(fragment);
    c();
  }

  @Override
  public Fragment a(int position) {
    if (position == 0) {
      activity.currentFragment = (Fragment) fragments.get(0);
      if (activity.pendingExtras != null) {
        HashMap extraToSendList = (HashMap) activity.pendingExtras.getSerializable("needSendList");
        HashMap pictureFromFriendHashMap = (HashMap) activity.pendingExtras.getSerializable("pictureFromFriendHashMap");
        activity.currentFragment.b().putSerializable("needSendList", extraToSendList);
        activity.currentFragment.b().putSerializable("pictureFromFriendHashMap", pictureFromFriendHashMap);
      }
      return activity.currentFragment;
    } else {
      return (Fragment) fragments.get(position);
    }
  }

  @Override
  public int b() {
    return fragments.size();
  }
}
