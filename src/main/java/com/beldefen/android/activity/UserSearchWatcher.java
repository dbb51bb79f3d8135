/*
 * Starts a server user search each time an edit completes. afterTextChanged trims the text and,
 * when anything remains, runs a new SearchUserTask for the owning screen with that keyword. Each
 * qualifying edit starts its own task, and the other hooks do nothing.
 */
package com.beldefen.android.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Searches the server for users matching the typed SEND id; SearchUserTask fills the result list.
 */
class UserSearchWatcher implements TextWatcher {

    final SearchUserActivity owner;

    UserSearchWatcher(SearchUserActivity activity) {
        owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field starts no search, and the last results stay shown.
        String keyword = s.toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            // SearchUserTask casts its parameters to String[], so they are passed as one.
            new SearchUserTask(owner).execute(new String[]{keyword});
        }
    }
}
