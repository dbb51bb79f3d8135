/*
 * Callbacks around loading the friend list; onFinish gets the list or null.
 */
package com.beldefen.android.task;

import java.util.List;

public interface GetFriendListListener {
	
	public void onStart();
	
	public void onFinish(List lists);
}
