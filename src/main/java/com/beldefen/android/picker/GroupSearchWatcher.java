/*
 * Connects the group search box to the group list adapter's Filter, so every edit of the box
 * filters the list again.
 */
package com.beldefen.android.picker;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the group list by the typed keyword; an empty keyword shows every group again.
 */
class GroupSearchWatcher implements TextWatcher {
	final GroupListFragment fragment;

	GroupSearchWatcher(GroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on each change with the whole current text. Android's Filter does the work off the
		// UI thread and updates the list when done. fragment.adapter must be set before the box
		// can change.
		fragment.adapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
