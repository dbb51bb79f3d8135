/*
 * Binds each grid cell by its item's artist value. The add and remove cells get a stock icon, no
 * name and their own click listener. Members get their nickname or name, the remove mark when
 * removeMode is on, a remove listener and an avatar loaded by Picasso. Cells are recycled and may
 * have shown another kind of item, so every branch sets the photo, name, mark and listener.
 */
package com.beldefen.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.model.Group;
import com.beldefen.android.widget.CircleImageView;

import java.util.List;

/**
 * Member grid of one group. Entries whose artist is "+" or "-" (added by GroupFriendListTask for
 * the group's owner) are the add and remove cells: "+" opens SelectIntoGroupActivity, "-" switches
 * remove mode, in which a tap on a member asks removeRequestListener to remove them.
 */
public class GroupContactAdapter extends BaseFriendAdapter {
    /**
     * Static, as SelectGroupClickListener reads it; the adapter created last wins.
     */
    static Context context;
    private LayoutInflater inflater;
    Group group;
    /**
     * True while remove mode is on: members show the remove mark.
     */
    boolean removeMode = false;
    ContactCallback removeRequestListener;

    public GroupContactAdapter(Context context) {
        super(context);
        GroupContactAdapter.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Shows the group's entries at once; setItems replaces them when the member fetch returns.
     */
    public void setGroup(Group group) {
        this.group = group;
        // A null group throws at getEntries. The entries list itself, not a copy, becomes the
        // shown rows.
        setItems(group.getEntries());
    }

    public void setRemoveRequestListener(ContactCallback listener) {
        removeRequestListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_group_member_item, parent, false);
        }
        CircleImageView photo = (CircleImageView) ViewFinder.findView(convertView, R.id.iv_profile_photo);
        TextView nameView = (TextView) ViewFinder.findView(convertView, R.id.tv_name);
        ImageView removeMark = (ImageView) ViewFinder.findView(convertView, R.id.iv_bin);

        BaseItem item = (BaseItem) getItem(position);
        // Because "+".equals is called on the literal, a null artist fits neither special branch
        // and is treated as a member.
        if ("+".equals(item.getArtist())) {
            photo.setImageResource(android.R.drawable.ic_input_add);
            nameView.setText("");
            removeMark.setVisibility(View.GONE);
            convertView.setOnClickListener(new SelectGroupClickListener(this));
        } else if ("-".equals(item.getArtist())) {
            photo.setImageResource(android.R.drawable.ic_input_delete);
            nameView.setText("");
            removeMark.setVisibility(View.GONE);
            convertView.setOnClickListener(new ToggleRemoveModeClickListener(this));
        } else {
            // An empty nickname falls back to the user name; for example, sortName "" and name
            // "ann" shows "ann".
            nameView.setText(TextUtils.isEmpty(item.getSortName()) ? item.getName() : item.getSortName());
            // The mark follows removeMode on every bind, so toggling the mode and redrawing
            // updates every member cell.
            removeMark.setVisibility(removeMode ? View.VISIBLE : View.GONE);
            // The listener is attached even outside remove mode; RemoveMemberClickListener checks
            // removeMode on each tap, so a later toggle needs no rebind.
            convertView.setOnClickListener(new RemoveMemberClickListener(this, item));
            // A member without a picture shows none; Picasso refuses an empty path.
            if (TextUtils.isEmpty(item.getArtist())) {
                photo.setImageDrawable(null);
            } else {
                com.squareup.picasso.Picasso.with(context).load(item.getArtist()).into(photo);
            }
        }
        return convertView;
    }
}
