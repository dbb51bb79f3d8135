/*
 * Keeps the shown rows in one list that getCount, getItem and getItemId read. showItems is the
 * only writer of that list and also triggers the redraw.
 */
package com.beldefen.android.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: keeps the rows shown and answers count, item and id. Subclasses bind
 * rows in getView; the filterable ones keep their full list in their setItems override and show a
 * filter result through showItems, which leaves that full list alone.
 */
public abstract class BaseFriendAdapter extends BaseAdapter {
    private List items = new ArrayList();

    public BaseFriendAdapter(Context context) {
    }

    public void setItems(List items) {
        showItems(items);
    }

    void showItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks getItem for none.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so after filtering the same id can name a different item.
        return position;
    }
}
