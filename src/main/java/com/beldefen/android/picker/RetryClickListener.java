package com.beldefen.android.picker;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SelectionUpdater host;

    RetryClickListener(SelectionUpdater host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Restarts the fragment's load task through the updater's fragment reference.
        host.host.startLoadTask();
    }
}
