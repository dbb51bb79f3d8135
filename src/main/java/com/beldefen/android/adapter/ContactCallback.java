/*
 * Callback that hands one chosen contact item back to its caller.
 */
package com.beldefen.android.adapter;

import com.beldefen.android.model.BaseItem;

public interface ContactCallback {
    public void onContactSelected(BaseItem item);
}
