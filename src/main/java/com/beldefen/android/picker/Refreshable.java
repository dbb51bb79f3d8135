/*
 * Declares one no-argument refresh method for implementers to define.
 */
package com.beldefen.android.picker;

public interface Refreshable {
    public void refresh();
}
