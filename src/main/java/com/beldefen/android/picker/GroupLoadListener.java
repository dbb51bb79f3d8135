package com.beldefen.android.picker;

import com.beldefen.android.R;
import com.beldefen.android.SendApplication;
import com.beldefen.android.task.GroupListListener;
import com.beldefen.android.util.ToastUtils;

import java.util.List;

/**
 * A null list shows the failure toast. An empty list keeps the old adapter rows. Toasts appear
 * only while fragment.e() returns true.
 */
class GroupLoadListener implements GroupListListener {
	final GroupListFragment fragment;

	GroupLoadListener(GroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(List list) {
		if (list != null) {
			// Replaced even when the list is empty.
			fragment.selectedGroups = list;
			if (list.size() > 0) {
				fragment.adapter.setGroups(list);
			} else if (fragment.e()) {
				ToastUtils.showToast(SendApplication.getInstance().getContext(), fragment
						.a(R.string.no_groups_data));
			}
		} else if (fragment.e()) {
			ToastUtils.showToast(SendApplication.getInstance().getContext(), fragment
					.c().getString(R.string.group_list_failure));
		}
	}
}
