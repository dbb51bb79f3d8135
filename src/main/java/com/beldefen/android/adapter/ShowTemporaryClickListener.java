/*
 * On tap, shows a chat row's status layout and hides it two seconds later through the adapter's
 * ShowHideHandler.
 */
package com.beldefen.android.adapter;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

class ShowTemporaryClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final LinearLayout layout;

    ShowTemporaryClickListener(ChatListAdapter adapter,
                               LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Message show = Message.obtain(adapter.handler, 0, layout);
        Message hide = Message.obtain(adapter.handler, 1,
                layout);
        adapter.handler.sendMessage(show);
        // Each tap queues its own hide. For example, taps at 0 s and 1.5 s hide the layout at 2 s,
        // and the second hide then fires again at 3.5 s.
        adapter.handler.sendMessageDelayed(hide, 2 * 1000);
    }
}
