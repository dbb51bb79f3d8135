/*
 * Refresh callback that only turns the main pager to page 1 and reloads nothing itself.
 */
package com.beldefen.android.activity;

import com.beldefen.android.picker.Refreshable;

class PageOneSwitchListener implements Refreshable {

    final MainActivity owner;

    PageOneSwitchListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void refresh() {
        owner.viewPager.setCurrentItem(1);
    }
}
