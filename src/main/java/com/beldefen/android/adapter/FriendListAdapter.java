/*
 * Adapter for the friend picker list. It keeps the full friend list for filtering, renders each
 * row with photo, display name and an alphabet header, and attaches a long-press menu to each row.
 * FriendFilter reads friends and writes filteredFriends before calling showItems.
 * FriendLongClickListener and its menu listeners reach back into context, listener and
 * sendSelectedFriend, and choosing a friend broadcasts a copy and finishes the hosting activity.
 */
package com.beldefen.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.activity.FriendListActivity;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.util.StringUtils;
import com.beldefen.android.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendListAdapter extends BaseFriendAdapter implements Filterable {
	/**
	 * Set through setOnFriendDeletedListener; DeleteFriendMenuCallback calls it after a successful
	 * delete and skips the call while it is null.
	 */
	OnFriendDeletedListener listener;
	private LayoutInflater inflater;
	/**
	 * Package-visible so the long-press menu classes can build dialogs, toasts and analytics
	 * events with it; sendSelectedFriend casts it to FriendListActivity, so it must be that
	 * activity.
	 */
	Context context;
	//The real full list friend
	List friends = new ArrayList();
	//The data using in filtered mode
	List filteredFriends = new ArrayList();
	/**
	 * Keyed by position; setItems writes a false flag for each position of the new list.
	 */
	private HashMap checkedStates;
	private HashMap selectedFriends;
	private RelativeLayout.LayoutParams layoutParams; 
	private FriendFilter filter;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	public FriendListAdapter(Context ctx) {
		super(ctx);
		inflater = LayoutInflater.from(ctx);
		context = ctx;
		checkedStates = new HashMap();
		selectedFriends = new HashMap();
		// One LayoutParams object, full width and wrap-content height, is shared by every row's
		// alpha header in getView.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	public void setOnFriendDeletedListener(OnFriendDeletedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setItems(List values) {
		// The base class receives the list first, then friends points to the same list object, so
		// later filtering searches exactly the list passed here.
		super.setItems(values);
		//Add the real data to full friend
		friends = values;
		// A null list counts as size 0, so no flags are written.
		int size = values == null ? 0 : values.size();
		for(int i = 0; i < size; i++) {
			checkedStates.put(i, false);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a null convertView is inflated, otherwise the old row is rebound with
		// this position's data.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_friend_item, parent, false);
		}
		RelativeLayout layout = (RelativeLayout) ViewFinder.findView(convertView, R.id.layout_item);
		CircleImageView profile = (CircleImageView) ViewFinder.findView(convertView, R.id.iv_profile_photo);
		TextView name = (TextView) ViewFinder.findView(convertView, R.id.tv_name);
		TextView alpha = (TextView) ViewFinder.findView(convertView, R.id.alpha);
		alpha.setLayoutParams(layoutParams);
		
		// Any exception while binding is swallowed, and the row is returned with whatever the
		// steps before the failure had set.
		try {
			BaseItem item = (BaseItem)getItem(position);
			// The photo view is tagged with the same image source that Picasso loads into it
			// below.
			profile.setTag(item.getArtist());
			// The sort name is the preferred label; the plain name is used only when the sort name
			// is null or empty.
			if (android.text.TextUtils.isEmpty(item.getSortName())) {
				name.setText(item.getName());
			} else {
				name.setText(item.getSortName());
			}
			String currentLetter = StringUtils.getIndexLetter(item.getDescription());
			// The header shows only when the letter differs from the row above, and position 0
			// compares against a single space; rows with letters A, A, B show headers on the first
			// and third rows only.
			String previousLetter = position - 1 >= 0 ? StringUtils.getIndexLetter(((BaseItem) getItem(position - 1)).getDescription()) : " ";
			if (!previousLetter.equals(currentLetter)) {
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(currentLetter);
			}
			else {
				alpha.setVisibility(View.GONE);
			}
			// A new long-press listener on every bind ties a recycled row to the item now at this
			// position.
			layout.setOnLongClickListener(new FriendLongClickListener(this, item));
			com.squareup.picasso.Picasso.with(context).load(item.getArtist()).into(profile);
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Copies the friend's artist, identifier, name, sort name and description into a new
	 * ContentItem with size 5, broadcasts it under key "selectedChatFriend", then finishes the
	 * activity; SelectFriendMenuListener calls this.
	 */
	void sendSelectedFriend(BaseItem item) {
		ContentItem chatFriend = new ContentItem();
		chatFriend.setArtist(item.getArtist());
		chatFriend.setIdentifier(item.getIdentifier());
		chatFriend.setName(item.getName());
		chatFriend.setSortName(item.getSortName());
		chatFriend.setDescription(item.getDescription());
		chatFriend.setSize(5);
		Intent intent = new Intent("com.beldefen.android.intent.action.PASS_SELECTED_CHATFRIEND");
		Bundle b = new Bundle();
		b.putSerializable("selectedChatFriend", chatFriend);
		intent.putExtras(b);
		context.sendBroadcast(intent);
		((FriendListActivity) context).finish();
	}
	
	@Override
	public Filter getFilter() {
		// The filter is created on first request and then reused, so its matchCount carries over
		// between queries.
		if (filter == null) {
			filter = new FriendFilter(this);
		}
		return filter;
	}
}
