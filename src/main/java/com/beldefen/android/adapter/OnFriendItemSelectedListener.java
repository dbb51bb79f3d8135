package com.beldefen.android.adapter;

import com.beldefen.android.model.BaseItem;

public interface OnFriendItemSelectedListener {
	public void onItemSelected(BaseItem item);
}
