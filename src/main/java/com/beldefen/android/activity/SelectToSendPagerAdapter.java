/*
 * Supplies the two pages of the send screen: friends first, then groups.
 */
package com.beldefen.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.beldefen.android.picker.FriendListFragment;
import com.beldefen.android.picker.GroupListFragment;

public class SelectToSendPagerAdapter extends FragmentPagerAdapter {

  final SelectToSendActivity activity;
  
  public SelectToSendPagerAdapter(SelectToSendActivity activity, FragmentManager fragmentManager) {
    super(fragmentManager);
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        // Each fragment is created once from its getInstance and stored on the activity, so later
        // calls and the activity reuse the same object.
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
    // Reached only for positions beyond the two that getCount reports.
    return null;
  }

}
