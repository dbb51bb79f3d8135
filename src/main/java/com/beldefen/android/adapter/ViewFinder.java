/*
 * Caches a row's child views by id in a SparseArray stored as the row's tag, so findViewById runs
 * only once per id per row. The row's tag must be unset or already hold this array.
 */
package com.beldefen.android.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static View findView(View parent, int id) {
        // A tag holding any other object makes this cast throw.
        SparseArray pViews = (SparseArray) parent.getTag();
        if (pViews == null) {
            pViews = new SparseArray();
            parent.setTag(pViews);
        }

        // A null result is cached as well, so a missing id is looked up again on every call.
        View childView = (View) pViews.get(id);
        if (childView == null) {
            childView = parent.findViewById(id);
            pViews.put(id, childView);
        }
        return childView;
    }
}
