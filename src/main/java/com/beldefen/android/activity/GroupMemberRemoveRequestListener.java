/*
 * When a member is picked in the group-members list, starts a RemoveUserFromGroupTask for that
 * user and the owner's current group. Its progress goes to a GroupMemberRemoveResultListener,
 * which reaches the owner through this object.
 */
package com.beldefen.android.activity;

import com.beldefen.android.adapter.ContactCallback;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.task.RemoveUserFromGroupTask;

class GroupMemberRemoveRequestListener implements ContactCallback {

    final GroupMembersActivity owner;

    GroupMemberRemoveRequestListener(GroupMembersActivity activity) {
        owner = activity;
    }

    @Override
    public void onContactSelected(BaseItem item) {
        RemoveUserFromGroupTask task = new RemoveUserFromGroupTask(owner);
        task.setUser(item);
        // owner.group is read at tap time, so the task uses the group as it stood when the member
        // was picked.
        task.setGroup(owner.group);
        task.setListener(new GroupMemberRemoveResultListener(this));
        task.execute();
    }
}
