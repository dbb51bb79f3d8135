/*
 * Declares one method; implementers get only the count, not which friends changed.
 */
package com.beldefen.android.adapter;

/**
 * Receives how many friends are ticked in WantToSendFriendAdapter, after each toggle.
 */
public interface OnSelectionChangedListener {
    public void onSelectionChanged(int count);
}
