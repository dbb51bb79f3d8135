/*
 * After the adapter reports a deleted friend, removes it from the owner's friendList, rebuilds the
 * letter index, saves the shorter list locally and refreshes the adapter.
 */
package com.beldefen.android.activity;

import com.beldefen.android.adapter.OnFriendDeletedListener;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.storage.LocalDataStore;

class ContactRemoveListener implements OnFriendDeletedListener {

    final FriendListActivity owner;

    ContactRemoveListener(FriendListActivity activity) {
        owner = activity;
    }

    @Override
    public void onFriendDeleted(BaseItem friend) {
        owner.friendList.remove(friend);
        // The index is rebuilt before the redraw so that letter positions match the shorter list.
        owner.indexLetters();
        LocalDataStore.saveFriendList(owner, owner.friendList);

        owner.friendAdapter.notifyDataSetChanged();
    }
}
