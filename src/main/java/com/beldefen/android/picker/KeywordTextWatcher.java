/*
 * Connects the friend search box to the friend list adapter's Filter, so every edit filters the
 * list again.
 */
package com.beldefen.android.picker;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the friend list by the typed keyword; an empty keyword shows the whole list again.
 */
class KeywordTextWatcher implements TextWatcher {
	final FriendListFragment fragment;

	KeywordTextWatcher(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Passes the full text on each change, and the Filter updates the list asynchronously.
		// fragment.adapter has to exist before typing starts.
		fragment.adapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
