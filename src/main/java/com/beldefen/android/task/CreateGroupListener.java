/*
 * Callbacks around creating a group; onFinish gets true only when the server accepted it.
 */
package com.beldefen.android.task;

public interface CreateGroupListener {
	
	public void onStart();
	
	public void onFinish(Boolean success);
}
