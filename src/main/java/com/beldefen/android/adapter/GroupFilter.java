/*
 * performFiltering builds the result from adapter.groups, the full list, on the filter's worker
 * thread. publishResults hands that result to showItems on the UI thread. showItems leaves groups
 * unchanged, so the next query again searches every group.
 */
package com.beldefen.android.adapter;

import android.widget.Filter;

import com.beldefen.android.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows GroupListAdapter's rows to groups whose shown name (getSortKey) contains the query.
 */
class GroupFilter extends Filter {
	final GroupListAdapter adapter;

	GroupFilter(GroupListAdapter a) {
		adapter = a;
	}

	@Override
	protected FilterResults performFiltering(CharSequence input) {
		FilterResults results = new FilterResults();
		if (input == null || input.length() == 0) {
			// A null or empty query shows the full list again.
			results.values = adapter.groups;
			results.count = adapter.groups.size();
		} else {
			// Both sides are lowercased, so the query "tea" matches a group shown as "Team A"; a
			// group with a null shown name never matches.
			String query = input.toString().toLowerCase();
			int count = adapter.groups.size();
			List newGroups = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				Group group = (Group) adapter.groups.get(i);
				if (group.getSortKey() != null && group.getSortKey().toLowerCase().indexOf(query) != -1) {
					newGroups.add(group);
				}
			}
			results.values = newGroups;
			results.count = newGroups.size();
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.showItems((List) results.values);
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
