/*
 * Callback for the group-list fetch that toggles the owner's loading indicator, stores a non-null
 * result as groups and in the adapter, and picks one of two toasts. An empty list gets the
 * no-groups toast after it is set. A null result keeps the old groups and gets the failure toast.
 */
package com.beldefen.android.activity;

import com.beldefen.android.R;
import com.beldefen.android.task.GroupListListener;
import com.beldefen.android.util.ToastUtils;

import java.util.List;

class GroupListLoadListener implements GroupListListener {

    final GroupListActivity owner;

    GroupListLoadListener(GroupListActivity activity) {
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
            // groups and the adapter are replaced even by an empty list.
            owner.groups = result;
            owner.groupAdapter.setItems(result);

            if (result.size() == 0) {
                ToastUtils.showToast(owner, owner.getString(R.string.no_groups_data));
            }
        } else {
            ToastUtils.showToast(owner, owner.getString(R.string.group_list_failure));
        }
    }
}
