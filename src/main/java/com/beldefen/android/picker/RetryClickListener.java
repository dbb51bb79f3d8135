package com.beldefen.android.picker;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SelectionUpdater updater;

    RetryClickListener(SelectionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View v) {
        // Restarts the fragment's send task through the updater's fragment reference.
        updater.host.startSendTask();
    }
}
