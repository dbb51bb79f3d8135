/*
 * Toggles a contact row's checkbox when the row is tapped. It mirrors the result into the
 * adapter's checkedStates and selectedItems, both keyed by position, and then reports the new
 * selection count.
 */
package com.beldefen.android.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.beldefen.android.R;
import com.beldefen.android.model.BaseItem;

class ContactCheckClickListener implements View.OnClickListener {
    final ContactSelectAdapter adapter;
    final BaseItem item;
    final int position;

    ContactCheckClickListener(ContactSelectAdapter adapter,
                              int position, BaseItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        CheckBox cb = (CheckBox) view
                .findViewById(R.id.cb_select);
        // The tag holds selectedStates for this position, so preselected rows (tag true) are
        // locked and a tap does nothing. For example, tapping a free unchecked row at position 2
        // checks it, stores 2→true, adds the item under key 2 and reports the new map size.
        if (!(Boolean) cb.getTag()) {
            if (cb.isChecked())
                cb.setChecked(false);
            else
                cb.setChecked(true);

            adapter.checkedStates.put(position, Boolean
                    .valueOf(cb.isChecked()));

            // The null checks keep the first item stored at a position and skip removing one that
            // is absent.
            if (cb.isChecked()) {
                if (adapter.selectedItems.get(position) == null) {
                    adapter.selectedItems.put(position, item);
                }
            } else {
                if (adapter.selectedItems.get(position) != null) {
                    adapter.selectedItems.remove(position);
                }
            }

            // With no listener set, the count change goes unreported.
            if (adapter.selectionCountListener != null)
                adapter.selectionCountListener
                        .onSelectionCountChanged(adapter.selectedItems == null ? 0
                                : adapter.selectedItems
                                .size());
        }
    }
}
