/*
 * Receives the number of selected contacts after each checkbox toggle.
 */
package com.beldefen.android.adapter;

public interface SelectionCountListener {
    public void onSelectionCountChanged(int count);
}
