/*
 * Click handler that logs an analytics event, sets the camera fragment's paused flag, and then
 * opens FriendListActivity from the fragment's activity.
 */
package com.beldefen.android.picker;

import android.content.Intent;
import android.view.View;

import com.beldefen.android.activity.FriendListActivity;
import com.beldefen.android.util.EventNames;

class FriendListClickListener implements View.OnClickListener{

	final CameraFragment camera;
	
	FriendListClickListener(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }
	
	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent( camera.getActivity(), EventNames.menuFriendClick);
		camera.paused=true;
		// getActivity() must be non-null at click time, or building the intent fails.
		Intent intent = new Intent(camera.getActivity(),FriendListActivity.class);
		camera.getActivity().startActivity(intent);
	}
}
