/*
 * Passes a lock flag straight to the main pager: true blocks swiping between pages and false
 * allows it again.
 */
package com.beldefen.android.activity;

import com.beldefen.android.picker.BooleanCallback;

class MainSwipeLockListener implements BooleanCallback {

    final MainActivity owner;

    MainSwipeLockListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onResult(boolean isLock) {
        owner.viewPager.setBlockSwipe(isLock);
    }
}
