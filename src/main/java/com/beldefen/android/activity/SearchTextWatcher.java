/*
 * Sends each edit of the search text to SelectContactActivity's contact adapter filter as it is
 * typed; the filter does the matching, and the before and after hooks do nothing.
 */
package com.beldefen.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the phone contacts by the text typed in the search field.
 */
class SearchTextWatcher implements TextWatcher {

    final SelectContactActivity activity;

    SearchTextWatcher(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.contactAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
