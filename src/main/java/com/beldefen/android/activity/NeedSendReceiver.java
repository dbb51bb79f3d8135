/*
 * On a broadcast with extras, copies its needSendList map into a new bundle, starts MainActivity
 * with that bundle and finishes the current instance. A null intent, or one with no extras, is
 * ignored.
 */
package com.beldefen.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

class NeedSendReceiver extends BroadcastReceiver {

    final MainActivity owner;

    NeedSendReceiver(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The cast is unchecked, and whatever sits under needSendList, null included, is
                // forwarded as it is.
                HashMap<String, HashMap<String, Object>> needSendList = (HashMap<String, HashMap<String, Object>>) extras.getSerializable("needSendList");

                Bundle bundle = new Bundle();
                bundle.putSerializable("needSendList", needSendList);

                Intent mainIntent = new Intent(owner, MainActivity.class);
                mainIntent.putExtras(bundle);
                owner.startActivity(mainIntent);
                owner.finish();
            }
        }
    }
}
