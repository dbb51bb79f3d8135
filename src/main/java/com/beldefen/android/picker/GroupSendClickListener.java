/*
 * On send, logs an analytics event and passes the adapter's selected groups to a new
 * PrepareSendTask, which turns them into recipients off the main thread.
 */
package com.beldefen.android.picker;

import android.view.View;

import com.beldefen.android.util.EventNames;

import java.util.HashMap;

class GroupSendClickListener implements View.OnClickListener {
	final GroupListFragment fragment;

	GroupSendClickListener(GroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), EventNames.btnSendPhotoByGroupList);
		HashMap selectedGroups = fragment.adapter.getSelectedGroups();
		new PrepareSendTask(fragment).execute(new HashMap[] { selectedGroups });
	}
}
