/*
 * Broadcast receiver that finishes the MainActivity it holds on any broadcast it gets, without
 * reading the intent's action or extras.
 */
package com.beldefen.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishMainReceiver extends BroadcastReceiver {

    final MainActivity owner;

    FinishMainReceiver(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.finish();
    }
}
