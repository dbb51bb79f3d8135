/*
 * Click handler that logs an analytics event, sets the camera fragment's paused flag, and then
 * opens SettingActivity from the fragment's activity.
 */
package com.beldefen.android.picker;

import android.content.Intent;
import android.view.View;

import com.beldefen.android.activity.SettingActivity;
import com.beldefen.android.util.EventNames;

class SettingClickListener implements View.OnClickListener{

	final CameraFragment camera;	
	
	SettingClickListener(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }
	
	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent( camera.getActivity(), EventNames.menuSettingClick);
		camera.paused=true;
		// getActivity() must be non-null at click time, or building the intent fails.
		Intent intent = new Intent(camera.getActivity(),SettingActivity.class);
		camera.getActivity().startActivity(intent);
	}
}
