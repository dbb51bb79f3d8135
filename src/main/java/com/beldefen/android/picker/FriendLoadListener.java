/*
 * Receives GetFriendListTask's result for FriendListFragment. A non-empty list replaces
 * friendList, rebuilds the letter index and fills the adapter. An empty list only shows a toast,
 * and null shows the failure toast.
 */
package com.beldefen.android.picker;

import com.beldefen.android.R;
import com.beldefen.android.task.GetFriendListListener;
import com.beldefen.android.util.ToastUtils;

import java.util.List;

class FriendLoadListener implements GetFriendListListener {
	final FriendListFragment fragment;

	FriendLoadListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish(List list) {
		if (list != null) {
			if (list.size() > 0) {
				// friendList is set before indexLetters, which reads it.
				fragment.friendList = list;
				fragment.indexLetters();
				fragment.adapter.setItems(list);
			} else {
				ToastUtils.showToast(fragment.getActivity(),
						"you didn't have any friend yet");
			}
		} else {
			ToastUtils.showToast(fragment.getActivity(), fragment.getActivity()
					.getString(R.string.friend_list_failure));
		}
	}
}
