/*
 * When a friend is picked, passes that friend to the shared CameraFragment instance as the chat
 * partner, then turns the main pager to page 1.
 */
package com.beldefen.android.activity;

import com.beldefen.android.model.ContentItem;
import com.beldefen.android.picker.CameraFragment;
import com.beldefen.android.picker.ItemClickListener;

class FriendChosenListener implements ItemClickListener {

    final MainActivity owner;

    FriendChosenListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(ContentItem friend) {
        CameraFragment.getInstance().setChatFriend(friend);

        owner.viewPager.setCurrentItem(1);
    }
}
