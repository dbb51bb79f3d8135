/*
 * Reacts to the floating actions menu. Expanding it logs an analytics event and shows the
 * friend-request badge only when the fragment's pendingList is non-empty. Collapsing it always
 * hides that badge.
 */
package com.beldefen.android.picker;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.beldefen.android.util.EventNames;

class FabMenuListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener{

	final CameraFragment camera;
	
	FabMenuListener(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }
	
	@Override
	public void onMenuExpanded() {
		com.umeng.analytics.MobclickAgent.onEvent( camera.getActivity(), EventNames.btnMenuClick);
		// pendingList must already be loaded, as CameraHandler case 5 does, before the menu
		// expands.
		camera.menuNoteFriendView.setVisibility(camera.pendingList.size() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onMenuCollapsed() {
		camera.menuNoteFriendView.setVisibility(View.GONE);
	}

}
