/*
 * Renders the chat friend list, one row per ContentItem, and picks each row's status text,
 * spinner, count badge and tap action from the item's size code. Row children are found through
 * ViewFinder, which caches them on the row view. The list and the context are static, so the other
 * listeners in this package reach them through the class, and the most recently built adapter and
 * the most recently set list win. A tap briefly shows the status layout through the handler, and a
 * long press opens ChatLongClickListener's popup.
 */
package com.beldefen.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.text.TextUtils;
import com.beldefen.android.R;
import com.beldefen.android.image.ImageLoader;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatListAdapter extends BaseFriendAdapter {
    private static String TAG = "ChatListAdapter";

    static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

    /**
     * Shared by every instance. setItems replaces it, and sortAndSave sorts and persists this same
     * list.
     */
    static List chats = new ArrayList();
    static Context context;
    private LayoutInflater inflater;
    OnFriendChosenListener chatOptionListener;
    OnChatFriendDeletedListener chatDeleteListener;
    private ImageLoader imageLoader;

    /**
     * ShowTemporaryClickListener posts its show and hide messages to this handler.
     */
    Handler handler = new ShowHideHandler(this);

    public ChatListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = new ImageLoader(this.context);
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        // The reference is kept so sortAndSave works on the list that was last set.
        chats = items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the visibilities and listeners of the item it showed before, and
        // each case below resets only some of them.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.chat_list_item, parent, false);
        }

        RelativeLayout layout = (RelativeLayout) ViewFinder.findView(
                convertView, R.id.layout_item);
        CircleImageView profileImage = (CircleImageView) ViewFinder.findView(
                convertView, R.id.iv_profile_photo);
        LinearLayout layoutStatus = (LinearLayout) ViewFinder.findView(
                convertView, R.id.layout_status);
        TextView nameView = (TextView) ViewFinder.findView(convertView,
                R.id.tv_name);
        TextView statusView = (TextView) ViewFinder.findView(convertView,
                R.id.tv_send_status);
        // This reset happens before the switch because case 5, and case -1 with null items, never
        // touch statusView. Without it, a recycled row would keep the previous item's status text.
        statusView.setVisibility(View.GONE);
        TextView msgCountView = (TextView) ViewFinder.findView(convertView,
                R.id.tv_msg_count);
        ProgressBar progressLoading = (ProgressBar) ViewFinder.findView(
                convertView, R.id.pb_loading);
        // Any exception while binding is swallowed, so a bad item leaves the row partly bound
        // instead of breaking the list. Size codes with no case leave the views as recycled, apart
        // from the hidden status text.
        try {
            ContentItem item = (ContentItem) this.getItem(position);
            nameView.setText(TextUtils.isEmpty(item.getSortName()) ? item
                    .getName() : item.getSortName());

            // show option layout
            layout.setOnClickListener(new ShowTemporaryClickListener(this,
                    layoutStatus));
            // popup window
            layout.setOnLongClickListener(new ChatLongClickListener(this, item));

            // the status code decides which state the row shows
            switch (item.getSize()) {
                // With non-null items the row shows loading, and ImageLoader reports back through
                // ChatPhotoLoadListener. With null items only the count badge is hidden.
                case -1:
                    // pending content is loaded first
                    msgCountView.setVisibility(View.GONE);
                    // Only this path hands loading to ImageLoader, which reports back through
                    // ChatPhotoLoadListener.
                    if (item.getItems() != null) {
                        layoutStatus.setVisibility(View.VISIBLE);

                        progressLoading.setVisibility(View.VISIBLE);
                        statusView.setText("getting...");
                        statusView.setVisibility(View.VISIBLE);

                        // This removes the tap listener set above, so the row ignores taps while
                        // content loads.
                        layout.setOnClickListener(null);

                        imageLoader.load(item.getItems(), profileImage, item, new ChatPhotoLoadListener(this, item));
                    }
                    break;
                case 1:
                    layoutStatus.setVisibility(View.GONE);
                    // The status reads as the sent string, a comma, and then the item's label.
                    statusView.setText(context.getString(R.string.sent) + ", " + item.getLabel());
                    statusView.setVisibility(View.VISIBLE);

                    progressLoading.setVisibility(View.GONE);
                    msgCountView.setVisibility(View.GONE);
                    break;
                case 3:
                    progressLoading.setVisibility(View.GONE);
                    // Enabled items show the read string followed by the title. Disabled items
                    // instead count the photos stored under their identifier.
                    if (item.isEnabled()) {
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText(context.getString(R.string.read) + ", " + item.getTitle());
                        msgCountView.setVisibility(View.GONE);
                    } else {
                        // A missing entry counts as 0. A stored list of 3 shows "3", and a tap
                        // opens ViewPhotoClickListener.
                        int photoCount = LocalDataStore.loadPhotoBytes(context)
                                .get(item.getIdentifier()) == null ? 0 : ((List) LocalDataStore
                                .loadPhotoBytes(context)
                                .get(item.getIdentifier())).size();

                        // With zero photos only the badge is hidden, and the tap keeps the
                        // ShowTemporaryClickListener set earlier.
                        if (photoCount > 0) {
                            statusView.setText("Tap to view");
                            statusView.setVisibility(View.VISIBLE);
                            msgCountView.setVisibility(View.VISIBLE);
                            msgCountView.setText(photoCount + "");

                            layout.setOnClickListener(new ViewPhotoClickListener(this, item));
                        } else {
                            msgCountView.setVisibility(View.GONE);
                        }

                    }
                    break;
                case 2:
                    layoutStatus.setVisibility(View.VISIBLE);
                    progressLoading.setVisibility(View.GONE);

                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(context.getString(R.string.failure));
                    break;
                case 4:
                    layoutStatus.setVisibility(View.VISIBLE);
                    progressLoading.setVisibility(View.GONE);

                    statusView.setText(context.getString(R.string.failure_get));
                    statusView.setVisibility(View.VISIBLE);

                    // A failed fetch replaces the temporary status display with
                    // ResetStatusClickListener.
                    layout.setOnClickListener(new ResetStatusClickListener(this, item));
                    break;
                case 5:
                    layoutStatus.setVisibility(View.GONE);
                    progressLoading.setVisibility(View.GONE);
                    msgCountView.setVisibility(View.GONE);
                    break;
            }

            // profile picture
            com.squareup.picasso.Picasso.with(this.context).load(item.getArtist()).into(profileImage);
        } catch (Exception ex) {
        }
        return convertView;
    }

    /**
     * PopupCameraClickListener calls this listener when it is set. If it is null, the camera
     * button only closes the popup.
     */
    public void setChatOptionListener(OnFriendChosenListener chatOptionListener) {
        this.chatOptionListener = chatOptionListener;
    }

    public void setChatDeleteListener(OnChatFriendDeletedListener chatDeleteListener) {
        this.chatDeleteListener = chatDeleteListener;
    }

    public void sortAndSave() {
        // Collections.sort uses the elements' natural ordering, so every element must be
        // Comparable. The sorted static list is what gets saved.
        Collections.sort(ChatListAdapter.chats);
        LocalDataStore.saveChatFriendList(context, chats);
    }
}
