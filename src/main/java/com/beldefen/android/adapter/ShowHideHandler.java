/*
 * Shows or hides a chat row's status layout. The handler posts to the looper of the thread that
 * created the adapter.
 */
package com.beldefen.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

class ShowHideHandler extends Handler {
    final ChatListAdapter owner;

    ShowHideHandler(ChatListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be the status LinearLayout. What 0 shows it, 1 hides it, and any other
        // value is ignored.
        LinearLayout option = (LinearLayout) msg.obj;
        switch (msg.what) {
            case 0:
                option.setVisibility(View.VISIBLE);
                break;
            case 1:
                option.setVisibility(View.GONE);
                break;
        }
    }
}
