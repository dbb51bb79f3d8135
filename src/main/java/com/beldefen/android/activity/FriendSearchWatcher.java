/*
 * Hands every change of the search text to the friend adapter's filter. The filter narrows the
 * list on a worker thread and publishes the result on the UI thread; the before and after hooks do
 * nothing.
 */
package com.beldefen.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the friend list by the text typed in the search field.
 */
class FriendSearchWatcher implements TextWatcher {

    final FriendListActivity owner;

    FriendSearchWatcher(FriendListActivity activity) {
        owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty query gives the whole list back.
        owner.friendAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
