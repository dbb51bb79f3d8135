/*
 * Filters ContactSelectAdapter's rows by a case-insensitive name substring. The Android Filter
 * runs performFiltering off the UI thread, reading adapter.items, and publishResults passes the
 * matches to showItems and refreshes the view. A null or empty query gives back the full list.
 */
package com.beldefen.android.adapter;

import android.widget.Filter;

import com.beldefen.android.model.BaseItem;
import com.beldefen.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class ContactSelectFilter extends Filter {
    /**
     * Match count of the most recent non-empty query. An empty query does not update it.
     */
    int matchCount;
    final ContactSelectAdapter adapter;

    ContactSelectFilter(ContactSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        if (charSequence == null || charSequence.length() == 0) {
            filterResults.values = adapter.items;
            filterResults.count = adapter.items.size();
        } else {
            // Query and names are compared in lower case, so "Bo" matches "bo".
            String query = charSequence.toString().toLowerCase();

            // Queries that StringUtils.isNumeric accepts take type 1, which adds no items, so a
            // query such as "7" produces an empty list.
            int filterType = 0;
            if (StringUtils.isNumeric(query)) {
                filterType = 1;
            } else {
                filterType = 0;
            }

            // The output list is sized to the full list, which is the most that can match.
            int valueCount = adapter.items.size();
            List values = new ArrayList(valueCount);
            for (int i = 0; i < valueCount; i++) {
                BaseItem item = (BaseItem) adapter.items.get(i);
                switch (filterType) {
                    case 0:
                        // Each item's name is lower-cased before the substring test. For example,
                        // "li" matches "Alice".
                        if (item.getName().toLowerCase().indexOf(query) != -1) {
                            values.add(item);
                        }
                        break;
                    case 1:
                        break;
                    default:
                        break;
                }

            }
            filterResults.values = values;
            filterResults.count = values.size();
            this.matchCount = filterResults.count;
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint,
                                  FilterResults filterResults) {
        // Only the rows shown change; adapter.items stays the full list the next query searches.
        adapter.filteredItems = ((List) filterResults.values);
        adapter.showItems(adapter.filteredItems);

        // An empty result invalidates the list. Any match notifies a change instead.
        if (filterResults.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }

}
