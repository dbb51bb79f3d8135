package com.beldefen.android.picker;

import com.beldefen.android.R;
import com.beldefen.android.SendApplication;
import com.beldefen.android.task.GroupListListener;
import com.beldefen.android.util.ToastUtils;

import java.util.List;

/**
 * A null list shows the failure toast. An empty list empties the adapter too. Toasts appear
 * only while fragment.isAdded() returns true.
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
			fragment.groups = list;
			fragment.adapter.setItems(list);
			if (list.size() == 0 && fragment.isAdded()) {
				ToastUtils.showToast(SendApplication.getInstance().getContext(), fragment
						.getString(R.string.no_groups_data));
			}
		} else if (fragment.isAdded()) {
			ToastUtils.showToast(SendApplication.getInstance().getContext(), fragment
					.getActivity().getString(R.string.group_list_failure));
		}
	}
}
