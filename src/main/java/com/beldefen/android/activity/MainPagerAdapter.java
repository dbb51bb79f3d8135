/*
 * Feeds the main ViewPager from a list filled by addFragment, in the order the fragments were
 * added. For page 0 it also sets the activity's currentFragment. It copies the needSendList and
 * pictureFromFriendHashMap values from activity.pendingExtras into that fragment's arguments.
 */
package com.beldefen.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

  final MainActivity activity;
  
  private List fragments = new ArrayList();
  
  private FragmentManager fragmentManager;
  
  public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
    super(fragmentManager);
    this.activity = activity;
    this.fragmentManager = fragmentManager;
  }
  
  public void addFragment(Fragment fragment) {
    fragments.add(fragment);
    // Notifying the pager of the new count lets a fragment added after setup appear as a page.
    notifyDataSetChanged();
  }

  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      activity.currentFragment = (Fragment) fragments.get(0);
      if (activity.pendingExtras != null) {
        HashMap extraToSendList = (HashMap) activity.pendingExtras.getSerializable("needSendList");
        HashMap pictureFromFriendHashMap = (HashMap) activity.pendingExtras.getSerializable("pictureFromFriendHashMap");
        // The first fragment must already have an arguments Bundle, since the values are put into
        // that Bundle and not into a new one.
        activity.currentFragment.getArguments().putSerializable("needSendList", extraToSendList);
        activity.currentFragment.getArguments().putSerializable("pictureFromFriendHashMap", pictureFromFriendHashMap);
      }
      return activity.currentFragment;
    } else {
      return (Fragment) fragments.get(position);
    }
  }

  @Override
  public int getCount() {
    return fragments.size();
  }
}
