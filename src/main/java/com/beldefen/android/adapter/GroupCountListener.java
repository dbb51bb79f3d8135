/*
 * GroupClickListener calls it with selectedGroups.size() after each tick change.
 */
package com.beldefen.android.adapter;

/**
 * Receives how many groups are ticked in a checkable GroupListAdapter, after each toggle.
 */
public interface GroupCountListener {
    public void onCountChanged(int count);
}
