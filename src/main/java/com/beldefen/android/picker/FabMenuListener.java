package com.beldefen.android.picker;

import android.view.View;

import com.beldefen.android.util.EventNames;

class FabMenuListener implements com.getbase.floatingactionbutton.i{

	final CameraFragment camera;
	
	FabMenuListener(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }
	
	@Override
	public void a() {
		com.umeng.a.b.a( camera.c(), EventNames.btnMenuClick);
		// The friend note is visible only while pendingList, filled by CameraHandler message 5,
		// has entries.
		camera.menuNoteFriendView.setVisibility(camera.pendingList.size() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void b() {
		camera.menuNoteFriendView.setVisibility(View.GONE);
	}

}
