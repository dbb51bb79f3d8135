/*
 * Drives the delete button on the group-members screen during a group deletion. Its label shows
 * the deleting text while the task runs and goes back afterward. On success the screen closes;
 * otherwise it stays open and shows a toast.
 */
package com.beldefen.android.activity;

import com.beldefen.android.R;
import com.beldefen.android.task.DeleteGroupListener;
import com.beldefen.android.util.ToastUtils;

class GroupDeleteListener implements DeleteGroupListener {

    final GroupMembersActivity owner;

    GroupDeleteListener(GroupMembersActivity activity) {
        owner = activity;
    }

    @Override
    public void onStart() {
        owner.deleteButton.setText(owner.getString(R.string.deleting));
    }

    @Override
    public void onFinish(Boolean result) {
        owner.deleteButton.setText(owner.getString(R.string.delete_group));

        if (result) {
            owner.finish();
        } else {
            ToastUtils.showToast(owner, owner.getString(R.string.occurred_problem));
        }
    }
}
