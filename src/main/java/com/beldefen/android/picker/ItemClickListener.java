/*
 * Single-method callback that receives one ContentItem through onItemClick.
 */
package com.beldefen.android.picker;

import com.beldefen.android.model.ContentItem;

public interface ItemClickListener {
    public abstract void onItemClick(ContentItem item);
}
