/*
 * Callback for loading a group's members that shows the owner's loading indicator at start and
 * hides it at the end. It then fills membersAdapter with the result, even an empty one, or shows a
 * generic problem toast when the result is null.
 */
package com.beldefen.android.activity;

import com.beldefen.android.R;
import com.beldefen.android.task.GroupFriendListListener;
import com.beldefen.android.util.ToastUtils;

import java.util.List;

class GroupMembersLoadListener implements GroupFriendListListener {

    final GroupMembersActivity owner;

    GroupMembersLoadListener(GroupMembersActivity activity) {
        owner = activity;
    }

    @Override
    public void onStart() {
        owner.showLoading(true);
    }

    @Override
    public void onSuccess(List result) {
        owner.showLoading(false);

        if (result != null) {
            owner.membersAdapter.setItems(result);
        } else {
            ToastUtils.showToast(owner, owner.getString(R.string.occurred_problem));
        }
    }
}
