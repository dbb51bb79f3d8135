/*
 * Adapter for the multi-select recipient list. It renders each friend with photo, display name,
 * alphabet header and a checkbox, and keeps the selection in two maps keyed by list position.
 * WantToSendClickListener flips a row, updates checkedStates and selectedFriends and reports the
 * count through listener. getView restores each checkbox from checkedStates, and
 * getSelectedFriends hands out the live map of recipients.
 */
package com.beldefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.util.StringUtils;
import com.beldefen.android.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WantToSendFriendAdapter extends BaseFriendAdapter implements Filterable {
	/**
	 * Set through setOnSelectionChangedListener; while it is null, selection changes are not
	 * reported.
	 */
	OnSelectionChangedListener listener;
	/**
	 * Maps each position to its checked flag. setItems fills one entry per position, which
	 * getView unboxes.
	 */
	HashMap checkedStates;
	/**
	 * Maps position to a recipient ContentItem, with entries only for checked rows; its size is
	 * the count reported to listener.
	 */
	HashMap selectedFriends;
	private LayoutInflater inflater;
	private Context context;
	List friends = new ArrayList();
	List filteredFriends = new ArrayList();
	private RelativeLayout.LayoutParams layoutParams;
	private WantToSendFilter filter;
	/**
	 * Static, so it is shared by every instance; WantToSendClickListener uses it to label each
	 * recipient with the time it was checked.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
	
	public WantToSendFriendAdapter(Context ctx) {
		super(ctx);
		inflater = LayoutInflater.from(ctx);
		context = ctx;
		checkedStates = new HashMap();
		selectedFriends = new HashMap();
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public void setItems(List values) {
		super.setItems(values);
		// The base class and friends both receive the same list object.
		friends = values;
		// Selections are keyed by position, so they are dropped with the old list.
		selectedFriends.clear();
		// Example: a list of 3 sets positions 0, 1 and 2 to false, clearing checkmarks; a null
		// list writes no flags.
		int size = values == null ? 0 : values.size();
		for(int i = 0; i < size; i++) {
			checkedStates.put(i, false);
		}
	}
	
	/**
	 * Returns the adapter's own map, so any change a caller makes to it changes the selection.
	 */
	public HashMap getSelectedFriends() {
		return selectedFriends;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old views, and the label, header and checkbox are all reset
		// from this position's data below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_friend_want_to_send_item, parent, false);
		}
		RelativeLayout layout = (RelativeLayout) ViewFinder.findView(convertView, R.id.layout_item);
		CircleImageView profile = (CircleImageView) ViewFinder.findView(convertView, R.id.iv_profile_photo);
		TextView name = (TextView) ViewFinder.findView(convertView, R.id.tv_name);
		CheckBox cb = (CheckBox) ViewFinder.findView(convertView, R.id.cb_select);
		TextView alpha = (TextView) ViewFinder.findView(convertView, R.id.alpha);
		alpha.setLayoutParams(layoutParams);

		try {
			BaseItem item = (BaseItem)getItem(position);
			if (android.text.TextUtils.isEmpty(item.getSortName())) {
				name.setText(item.getName());
			} else {
				name.setText(item.getSortName());
			}
			String currentLetter = StringUtils.getIndexLetter(item.getDescription());
			// The header letter shows only where it changes from the row above, with a single
			// space standing in before position 0, the same rule FriendListAdapter uses.
			String previousLetter = position - 1 >= 0 ? StringUtils.getIndexLetter(((BaseItem) getItem(position - 1)).getDescription()) : " ";
			if (!previousLetter.equals(currentLetter)) {
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(currentLetter);
			}
			else {
				alpha.setVisibility(View.GONE);
			}
			// A position with no flag fails on unboxing, and the catch below swallows it, so the
			// click listener and photo for that row are skipped.
			cb.setChecked((Boolean)checkedStates.get(position));
			// The listener captures this position, so the selection maps stay keyed to the row's
			// index in the current list.
			layout.setOnClickListener(new WantToSendClickListener(this, position, item));
			com.squareup.picasso.Picasso.with(context).load(item.getArtist()).into(profile);
		} catch (Exception e) {
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Created on the first request and then reused for every later query.
		if (filter == null) {
			filter = new WantToSendFilter(this);
		}
		return filter;
	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener l) {
		listener = l;
	}
}
