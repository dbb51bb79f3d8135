/*
 * Filters FriendListAdapter's full friend list by a typed query and pushes the result back into
 * the adapter. performFiltering only reads adapter.friends and builds a new list. publishResults
 * then stores that list as filteredFriends, hands it to showItems and refreshes the list view.
 */
package com.beldefen.android.adapter;

import android.widget.Filter;

import com.beldefen.android.model.BaseItem;
import com.beldefen.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class FriendFilter extends Filter {
	/**
	 * Number of matches from the last non-empty query; a null or empty query leaves it at its
	 * previous value.
	 */
	int matchCount;
	final FriendListAdapter adapter;

	FriendFilter(FriendListAdapter a) {
		adapter = a;
	}

	@Override
	protected FilterResults performFiltering(CharSequence input) {
		FilterResults results = new FilterResults();
		if (input == null || input.length() == 0) {
			// The full list itself is returned, not a copy, so after publishing filteredFriends
			// and friends are the same list object.
			results.values = adapter.friends;
			results.count = adapter.friends.size();
		} else {
			// Query and name are compared in lower case, and indexOf matches the query anywhere
			// in the name, so "an" matches "Dan".
			String query = input.toString().toLowerCase();
			// A numeric query such as "12" gives filterType 1, so every item takes the default
			// branch and the result list is empty.
			int filterType = StringUtils.isNumeric(query) ? 1 : 0;
			
			int count = adapter.friends.size();
			List newFriends = new ArrayList(count);
			for(int i = 0; i < count; i++) {
				BaseItem value = (BaseItem) adapter.friends.get(i);
				// only non-numeric queries are matched against the name
				switch(filterType) {
					case 0:
					{
						if (value.getName().toLowerCase().indexOf(query) != -1) {
							newFriends.add(value);
						}
						break;
					}
					default:
						break;
				}
			}
			results.values = newFriends;
			results.count = newFriends.size();
			matchCount = results.count;
		}
		return results;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) { 
		adapter.filteredFriends = (List) results.values;
		adapter.showItems(adapter.filteredFriends);
		// Zero matches, for example from a numeric query, invalidate the data set instead of
		// reporting a change.
		if (results.count > 0) { 
			adapter.notifyDataSetChanged(); 
		} else { 
			adapter.notifyDataSetInvalidated(); 
		} 
	}
}
