/*
 * Passes each edit of the search text to GroupListAdapter's filter, GroupFilter, which matches
 * group names on a worker thread and restores the full list when the text is empty; the other
 * hooks are empty.
 */
package com.beldefen.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the group list by the text typed in the search field.
 */
class GroupSearchWatcher implements TextWatcher {

    final GroupListActivity owner;

    GroupSearchWatcher(GroupListActivity activity) {
        owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.groupAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
