/*
 * Callbacks around removing a user from a group; onFinish gets the Group or null.
 */
package com.beldefen.android.task;

import com.beldefen.android.model.Group;

public interface RemoveUserFromGroupListener {
	
	public void onStart();
	
	public void onFinish(Group group);
}
