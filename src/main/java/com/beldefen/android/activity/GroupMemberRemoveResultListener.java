/*
 * Reports the removal of one user from a group to the group-members screen, which it reaches
 * through the request listener's owner. A returned Group is passed to updateGroup; a null result
 * only shows a problem toast.
 */
package com.beldefen.android.activity;

import com.beldefen.android.R;
import com.beldefen.android.model.Group;
import com.beldefen.android.task.RemoveUserFromGroupListener;
import com.beldefen.android.util.ToastUtils;

class GroupMemberRemoveResultListener implements RemoveUserFromGroupListener {

    /**
     * Holds the request listener instead of the activity, and each call goes through its owner
     * field.
     */
    final GroupMemberRemoveRequestListener requestListener;

    GroupMemberRemoveResultListener(GroupMemberRemoveRequestListener listener) {
        requestListener = listener;
    }

    @Override
    public void onStart() {
        requestListener.owner.showLoading(true);
    }

    @Override
    public void onFinish(Group result) {
        requestListener.owner.showLoading(false);

        if (result != null) {
            requestListener.owner.updateGroup(result);
        } else {
            ToastUtils.showToast(requestListener.owner, requestListener.owner.getString(R.string.occurred_problem));
        }
    }
}
