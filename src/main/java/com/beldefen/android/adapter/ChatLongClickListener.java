/*
 * On a long press of a chat row, opens a popup menu that shows the friend's display name and
 * picture and offers camera and delete buttons. Each button receives this listener and the popup,
 * so it can reach the adapter and item and then close the popup.
 */
package com.beldefen.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.text.TextUtils;
import com.beldefen.android.R;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.widget.CircleImageView;
import com.beldefen.android.widget.PopupDialog;

class ChatLongClickListener implements View.OnLongClickListener {
    final ChatListAdapter adapter;
    final ContentItem item;

    ChatLongClickListener(ChatListAdapter adapter, ContentItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(ChatListAdapter.context, EventNames.longClickChatListItem);

        PopupDialog popup = new PopupDialog(ChatListAdapter.context,
                R.layout.popup_window_menu);
        popup.setCancelable(true);
        View view = popup.getContentView();
        TextView tv = (TextView) view.findViewById(R.id.tv_nickname);
        // As in the row, the sort name is preferred and the plain name is used when it is empty.
        tv.setText(TextUtils.isEmpty(item.getSortName()) ? item.getName() : item.getSortName());

        ImageView camera = (ImageView) view.findViewById(R.id.iv_camera);
        camera.setOnClickListener(new PopupCameraClickListener(this, popup));
        ImageView bin = (ImageView) view.findViewById(R.id.iv_bin);
        bin.setOnClickListener(new DeleteFriendClickListener(this, popup));

        // set artist
        CircleImageView profile = (CircleImageView) view.findViewById(R.id.iv_profile_photo);

        // A failed picture load is printed and ignored, so the popup still opens.
        try {
            com.squareup.picasso.Picasso.with(ChatListAdapter.context).load(item.getArtist())
                    .into(profile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.show();
        // Returning false marks the long press as not consumed, so the row's click listener may
        // also fire when the press is released.
        return false;
    }
}
