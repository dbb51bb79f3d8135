/*
 * Handles the popup's camera button. It logs an analytics event and passes the long-pressed item
 * to the adapter's chatOptionListener when one is set.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.beldefen.android.util.EventNames;
import com.beldefen.android.widget.PopupDialog;

class PopupCameraClickListener implements View.OnClickListener {
    final PopupDialog dialog;
    final ChatLongClickListener listener;

    PopupCameraClickListener(ChatLongClickListener listener,
                             PopupDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(ChatListAdapter.context, EventNames.clickPopupMenuTakePhoto);
        if (listener.adapter.chatOptionListener != null) {
            listener.adapter.chatOptionListener
                    .onFriendChosen(listener.item);
        }

        // The popup closes whether or not a listener received the item.
        dialog.cancel();
    }

}
