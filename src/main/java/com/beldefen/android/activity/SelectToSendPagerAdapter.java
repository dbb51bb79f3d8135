package com.beldefen.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.t;

import com.beldefen.android.picker.FriendListFragment;
import com.beldefen.android.picker.GroupListFragment;

public class SelectToSendPagerAdapter extends t {

  final SelectToSendActivity activity;
  
  public SelectToSendPagerAdapter(SelectToSendActivity activity, n fragmentManager) {
    super(fragmentManager);
    this.activity = activity;
  }

  @Override
  public int b() {
    return 2;
  }

  @Override
  public Fragment a(int position) {
    switch (position) {
      case 0:
        if (activity.friendFragment == null) {
          activity.friendFragment = FriendListFragment.getInstance();
        }
        return activity.friendFragment;
      case 1:
        if (activity.groupFragment == null) {
          activity.groupFragment = GroupListFragment.getInstance();
        }
        return activity.groupFragment;
    }
    return null;
  }

}
