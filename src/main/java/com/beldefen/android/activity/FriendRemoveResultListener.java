/*
 * Handles a resolved friend request: removes it and saves the request list as the plain removal
 * path does, then empties the locally stored friend list and asks the owner to load friends again.
 */
package com.beldefen.android.activity;

import com.beldefen.android.adapter.FriendRemoveResultCallback;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;

import java.util.List;

class FriendRemoveResultListener implements FriendRemoveResultCallback {

    final FriendListActivity owner;

    FriendRemoveResultListener(FriendListActivity activity) {
        owner = activity;
    }

    @Override
    public void onFriendRemoved(ContentItem friend) {
        owner.requestList.remove(friend);
        LocalDataStore.saveFriendRequestList(owner, owner.requestList);

        owner.requestAdapter.notifyDataSetChanged();

        // The stored list is cleared, not edited, so the reload starts from an empty local copy.
        List<BaseItem> friends = LocalDataStore.loadFriendList(owner);
        friends.clear();
        LocalDataStore.saveFriendList(owner, friends);

        owner.loadFriends();
    }
}
