/*
 * Sends the friends checked in FriendListFragment on to the photo flow. The adapter's selection
 * map goes into a SEND_PHOTO broadcast, and the activity then finishes.
 */
package com.beldefen.android.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldefen.android.util.EventNames;

import java.util.HashMap;

class SendClickListener implements View.OnClickListener {
	final FriendListFragment fragment;

	SendClickListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), EventNames.btnSendPhotoByFriendList);
		HashMap selectedFriends = fragment.adapter.getSelectedFriends();

		Bundle bundle = new Bundle();
		// "needSendList" is the key that ChatFriendListFragment.restoreFromBundle reads its
		// recipient map from, and that PrepareSendTask uses for group sends.
		bundle.putSerializable("needSendList", selectedFriends);
		Intent intent = new Intent("com.beldefen.android.intent.action.SEND_PHOTO");
		intent.putExtras(bundle);

		fragment.getActivity().sendBroadcast(intent);
		fragment.getActivity().finish();
	}
}
