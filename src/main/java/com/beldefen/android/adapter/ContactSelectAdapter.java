/*
 * Shows friends as check rows for choosing contacts, with preselected ones (a group's members)
 * ticked and locked. setItems builds per-position flags from the stored friend list. checkedStates
 * drives each checkbox, selectedStates becomes the checkbox tag that ContactCheckClickListener
 * uses to lock a row, and selectedItems collects what the user ticks. All three maps use positions
 * as keys, so the list shown must match the stored list's order. Filtering goes through
 * ContactSelectFilter.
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

import android.text.TextUtils;
import com.beldefen.android.R;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactSelectAdapter extends BaseFriendAdapter implements
		Filterable {
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	List items = new ArrayList();
	List filteredItems = new ArrayList();
	private ContactSelectFilter filter;
	private LayoutInflater inflater;

	/**
	 * Maps each position to a Boolean. getView reads it to tick the checkbox, and
	 * ContactCheckClickListener updates it.
	 */
	HashMap checkedStates;
	/**
	 * Maps each position to true for preselected rows. getView sets it as the checkbox tag.
	 */
	private HashMap selectedStates;

	/**
	 * Maps each position to the item the user ticked. Locked rows never enter it because their
	 * taps are ignored.
	 */
	HashMap selectedItems;
	/**
	 * The items passed in as already selected (a group's members).
	 */
	private List preselectedItems;

	private Context context;
	SelectionCountListener selectionCountListener;

	public ContactSelectAdapter(Context context, List preselectedItems) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		checkedStates = new HashMap();
		selectedStates = new HashMap();
		this.selectedItems = new HashMap();

		this.preselectedItems = preselectedItems;
	}

	@Override
	public void setItems(List items) {
		// Calling setItems again resets both flag maps from the stored list but leaves
		// selectedItems as it was.
		super.setItems(items);
		this.items = items;

		// The states are built here, when the friend list has been loaded (and stored, when it came
		// from the server), not at construction, when the stored list may still be empty.
		List friends = LocalDataStore.loadFriendList(this.context);

		// Every position starts unchecked and unlocked. An empty stored list leaves both maps
		// empty.
		int size = friends.size();
		for (int i = 0; i < size; i++) {
			checkedStates.put(i, false);
			selectedStates.put(i, false);
		}

		// Identifiers are matched with equals. For example, friends [A, B, C] with preselected [B]
		// give {0:false, 1:true, 2:false} in both maps.
		if (preselectedItems != null && preselectedItems.size() > 0) {
			int preselectedCount = preselectedItems.size();
			for (int i = 0; i < preselectedCount; i++) {
				BaseItem item = (BaseItem) preselectedItems.get(i);
				for (int j = 0; j < size; j++) {
					BaseItem friend = (BaseItem) friends.get(j);
					if (friend.getIdentifier().equals(item.getIdentifier())) {
						checkedStates.put(j, true);
						selectedStates.put(j, true);
					} else {
						// Non-matching positions are only re-set when already false, so a true
						// value set by an earlier preselected item is kept.
						if (!(Boolean) checkedStates.get(j)) {
							checkedStates.put(j, false);
						}

						if (!(Boolean) selectedStates.get(j)) {
							selectedStates.put(j, false);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the live map itself, keyed by position.
	 */
	public HashMap getSelectedItems() {
		return selectedItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_friend_want_to_send_item, parent, false);
		}

		RelativeLayout layout = (RelativeLayout) ViewFinder.findView(
				convertView, R.id.layout_item);
		CircleImageView profileImage = (CircleImageView) ViewFinder.findView(
				convertView, R.id.iv_profile_photo);
		TextView nameView = (TextView) ViewFinder.findView(convertView,
				R.id.tv_name);
		CheckBox cb = (CheckBox) ViewFinder.findView(convertView,
				R.id.cb_select);
		TextView alphaView = (TextView) ViewFinder.findView(convertView,
				R.id.alpha);

		// Headers are never shown in this list.
		alphaView.setVisibility(View.GONE);
		try {
			BaseItem item = (BaseItem) this.getItem(position);

			nameView.setText(TextUtils.isEmpty(item.getSortName()) ? item
					.getName() : item.getSortName());
			// A position with no entry makes this cast throw. The catch below then leaves the rest
			// of the row unbound.
			cb.setChecked((Boolean) checkedStates.get(position));
			// ContactCheckClickListener reads this tag to decide whether the row is locked.
			cb.setTag(this.selectedStates.get(position));

			// A fresh listener is created on each bind with the current position, so recycled rows
			// toggle the right key.
			layout.setOnClickListener(new ContactCheckClickListener(this,
					position, item));

			// profile picture
			com.squareup.picasso.Picasso.with(context).load(item.getArtist()).into(profileImage);
		} catch (Exception e) {
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ContactSelectFilter(this);
		}
		return filter;
	}

	public void setSelectionCountListener(SelectionCountListener listener) {
		this.selectionCountListener = listener;
	}
}
