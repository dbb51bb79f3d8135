/*
 * Copies the friend carried by a broadcast into the CameraFragment this receiver was built for. It
 * then posts handler message 2, and the handler reads the labels from that field.
 */
package com.beldefen.android.picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldefen.android.model.ContentItem;

/**
 * Receives the friend picked in the friend list (PASS_SELECTED_CHATFRIEND, extra
 * "selectedChatFriend") as the camera's recipient, and shows it in the "To:" labels through
 * handler message 2.
 */
class PassReceiver extends BroadcastReceiver
{
    final CameraFragment camera;

    PassReceiver(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The field is set before the message is posted, so the handler sees the new friend.
            // An intent without this key still posts and leaves chatFriend null, while an intent
            // with no extras at all is ignored.
            camera.chatFriend = (ContentItem) extras.getSerializable("selectedChatFriend");
            camera.handler.sendEmptyMessage(2);
        }
    }
}
