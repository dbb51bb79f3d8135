/*
 * Attached to the remove cell of GroupContactAdapter. Each tap switches the adapter's removeMode,
 * so a second tap leaves remove mode.
 */
package com.beldefen.android.adapter;

import android.view.View;

class ToggleRemoveModeClickListener implements View.OnClickListener {
    final GroupContactAdapter adapter;

    ToggleRemoveModeClickListener(GroupContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        // Flips the flag, and notifyDataSetChanged redraws the rows in the new state.
        adapter.removeMode = !adapter.removeMode;
        adapter.notifyDataSetChanged();
    }
}
