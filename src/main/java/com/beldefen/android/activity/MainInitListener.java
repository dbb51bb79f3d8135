/*
 * Once main-screen setup data arrives, unlocks pager swiping, moves to page 0, hands the bundle to
 * the shared ChatFriendListFragment and calls showCamera on the shared CameraFragment.
 */
package com.beldefen.android.activity;

import android.os.Bundle;

import com.beldefen.android.picker.BundleCallback;
import com.beldefen.android.picker.CameraFragment;
import com.beldefen.android.picker.ChatFriendListFragment;

class MainInitListener implements BundleCallback {

    final MainActivity owner;

    MainInitListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onResult(Bundle bundle) {
        owner.viewPager.setBlockSwipe(false);
        owner.viewPager.setCurrentItem(0);

        ChatFriendListFragment.getInstance().restoreFromBundle(bundle);

        CameraFragment.getInstance().showCamera();
    }
}
