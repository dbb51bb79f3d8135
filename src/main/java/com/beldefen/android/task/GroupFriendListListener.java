/*
 * Callbacks for GroupFriendListTask; onSuccess receives null when the fetch fails.
 */
package com.beldefen.android.task;

import java.util.List;

public interface GroupFriendListListener {
	
	public void onStart();

	public void onSuccess(List groupFriendList);
}
