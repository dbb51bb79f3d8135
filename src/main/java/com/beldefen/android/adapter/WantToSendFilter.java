/*
 * Searches adapter.friends, the full list, on the filter's worker thread. It publishes on the UI
 * thread by storing the result in adapter.filteredFriends and showing it through showItems, which
 * leaves friends untouched. matchCount keeps the result size of the last non-empty query.
 */
package com.beldefen.android.adapter;

import android.widget.Filter;

import com.beldefen.android.model.BaseItem;
import com.beldefen.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows WantToSendFriendAdapter's rows to friends whose name contains the query, the way
 * FriendFilter does for the friend list.
 */
class WantToSendFilter extends Filter {
	int matchCount;
	final WantToSendFriendAdapter adapter;

	WantToSendFilter(WantToSendFriendAdapter a) {
		adapter = a;
	}

	@Override
	protected FilterResults performFiltering(CharSequence input) {
		FilterResults results = new FilterResults();
		if (input == null || input.length() == 0) {
			// A null or empty query shows the full list again.
			results.values = adapter.friends;
			results.count = adapter.friends.size();
		} else {
			// The query is lowercased once and each name is lowercased per row, so "ANN" matches
			// "Joann".
			String query = input.toString().toLowerCase();
			int filterType = StringUtils.isNumeric(query) ? 1 : 0;

			int count = adapter.friends.size();
			List newFriends = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				BaseItem value = (BaseItem) adapter.friends.get(i);
				// only non-numeric queries are matched against the name
				if (filterType == 0 && value.getName().toLowerCase().indexOf(query) != -1) {
					newFriends.add(value);
				}
			}
			results.values = newFriends;
			results.count = newFriends.size();
			matchCount = results.count;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// filteredFriends is set before showItems, so it already matches the shown rows when the
		// redraw runs.
		adapter.filteredFriends = (List) results.values;
		adapter.showItems(adapter.filteredFriends);
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
