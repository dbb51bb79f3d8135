/*
 * Keeps two lists: groups, the full list set through setItems, and the base adapter's shown rows,
 * which GroupFilter replaces through showItems. getView binds the shown rows. It shows the
 * checkbox only in checkable mode and sets the tick from selectedGroups, so ticks stay right after
 * filtering or recycling. GroupClickListener handles the taps, updating selectedGroups and
 * reporting the count.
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
import com.beldefen.android.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Group rows showing the group name. In checkable mode a tap ticks the group for sending;
 * otherwise it opens the group's members.
 */
public class GroupListAdapter extends BaseFriendAdapter implements Filterable {
	Context context;
	private LayoutInflater inflater;
	/**
	 * The full group list, which GroupFilter searches.
	 */
	List groups = new ArrayList();
	boolean checkable = false;
	/**
	 * Ticked groups keyed by group id (getName), so ticks survive filtering.
	 */
	HashMap selectedGroups = new HashMap();
	GroupCountListener groupCountListener;
	private GroupFilter filter;

	public GroupListAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void setItems(List items) {
		super.setItems(items);
		// The shown rows and groups both become this same list, so a new list clears any filter
		// and is what later queries search.
		groups = items;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public void setGroupCountListener(GroupCountListener listener) {
		groupCountListener = listener;
	}

	/**
	 * Returns the live map of ticked groups, not a copy.
	 */
	public HashMap getSelectedGroups() {
		return selectedGroups;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_group_item, parent, false);
		}
		RelativeLayout layout = (RelativeLayout) ViewFinder.findView(convertView, R.id.layout_item);
		TextView nameView = (TextView) ViewFinder.findView(convertView, R.id.tv_name);
		CheckBox cb = (CheckBox) ViewFinder.findView(convertView, R.id.cb_select);

		Group group = (Group) getItem(position);
		nameView.setText(group.getSortKey());
		cb.setVisibility(checkable ? View.VISIBLE : View.GONE);
		// The tick is recomputed on each bind, because a recycled row may still carry another
		// group's tick.
		cb.setChecked(selectedGroups.containsKey(group.getName()));
		layout.setOnClickListener(new GroupClickListener(this, group));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// The filter is created on first use and then reused, so one GroupFilter serves every
		// query.
		if (filter == null) {
			filter = new GroupFilter(this);
		}
		return filter;
	}
}
