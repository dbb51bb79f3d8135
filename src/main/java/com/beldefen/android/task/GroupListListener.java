/*
 * Callbacks for GroupListTask; onSuccess receives a sorted list, or null on failure.
 */
package com.beldefen.android.task;

import java.util.List;

public interface GroupListListener {
	
	public void onStart();

	public void onSuccess(List groupList);
}
