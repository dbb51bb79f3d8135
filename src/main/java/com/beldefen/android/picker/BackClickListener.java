/*
 * Click handler for ChatFriendListFragment's back control that asks the fragment's close listener
 * to refresh, doing nothing when no listener is set.
 */
package com.beldefen.android.picker;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final ChatFriendListFragment fragment;
	
	BackClickListener(ChatFriendListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		   if (fragment.closeListener != null)
	            fragment.closeListener.refresh();
	}
}
