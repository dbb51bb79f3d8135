/*
 * Callback for the friend-list fetch that shows the owner's loading indicator at start and hides
 * it at finish. A non-empty result replaces friendList, rebuilds the letter index and feeds the
 * adapter. An empty list gets the no-contacts toast and a null result gets the failure toast, and
 * in both cases the old list stays in place.
 */
package com.beldefen.android.activity;

import com.beldefen.android.R;
import com.beldefen.android.task.GetFriendListListener;
import com.beldefen.android.util.ToastUtils;

import java.util.List;

class FriendListLoadListener implements GetFriendListListener {

    final FriendListActivity owner;

    FriendListLoadListener(FriendListActivity activity) {
        owner = activity;
    }

    @Override
    public void onStart() {
        owner.showLoading(true);
    }

    @Override
    public void onFinish(List result) {
        owner.showLoading(false);

        if (result != null) {
            if (result.size() > 0) {
                owner.friendList = result;
                owner.indexLetters();
                owner.friendAdapter.setItems(owner.friendList);
            } else {
                ToastUtils.showToast(owner, owner.getString(R.string.no_contacts_data));
            }
        } else {
            ToastUtils.showToast(owner, owner.getString(R.string.friend_list_failure));
        }
    }
}
