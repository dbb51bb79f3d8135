/*
 * Callbacks around deleting groups; onFinish gets true only on the expected reply code.
 */
package com.beldefen.android.task;

public interface DeleteGroupListener {
	
	public void onStart();
	
	public void onFinish(Boolean result);
}
