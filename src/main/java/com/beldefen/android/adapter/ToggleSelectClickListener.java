package com.beldefen.android.adapter;

import android.view.View;

class ToggleSelectClickListener implements View.OnClickListener {
    final GroupContactAdapter adapter;

    ToggleSelectClickListener(GroupContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        // Flips the flag, and notifyDataSetChanged redraws the rows in the new state.
        adapter.expanded = !adapter.expanded;
        adapter.notifyDataSetChanged();
    }
}
