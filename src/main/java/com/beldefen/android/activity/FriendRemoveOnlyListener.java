/*
 * Handles a friend request removed from the request list: drops the item from the owner's
 * requestList, saves the new list locally and redraws the request adapter, leaving the friend list
 * untouched.
 */
package com.beldefen.android.activity;

import com.beldefen.android.adapter.FriendRemoveOnlyCallback;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;

class FriendRemoveOnlyListener implements FriendRemoveOnlyCallback {

    final FriendListActivity owner;

    FriendRemoveOnlyListener(FriendListActivity activity) {
        owner = activity;
    }

    @Override
    public void onFriendRemoved(ContentItem friend) {
        owner.requestList.remove(friend);
        LocalDataStore.saveFriendRequestList(owner, owner.requestList);
        owner.requestAdapter.notifyDataSetChanged();
    }
}
