/*
 * Receives a map of pictures per friend and, when the map is non-empty, hands it to the shared
 * ChatFriendListFragment under the pictureFromFriendHashMap key. After that it returns the pager
 * to page 0.
 */
package com.beldefen.android.activity;

import android.os.Bundle;

import com.beldefen.android.picker.ChatFriendListFragment;
import com.beldefen.android.picker.MapCallback;

import java.util.HashMap;

class PictureShareListener implements MapCallback {

    final MainActivity owner;

    PictureShareListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onResult(HashMap picMap) {
        // An empty map skips the fragment update, but the page still switches.
        if (picMap.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pictureFromFriendHashMap", picMap);
            ChatFriendListFragment.getInstance().restoreFromBundle(bundle);
        }
        owner.viewPager.setCurrentItem(0);
    }
}
