/*
 * A single callback that receives a deleted friend as a BaseItem.
 */
package com.beldefen.android.adapter;

import com.beldefen.android.model.BaseItem;

public interface OnFriendDeletedListener {
	public void onFriendDeleted(BaseItem item);
}
