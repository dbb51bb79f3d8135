/*
 * Keyboard action handler for the login form. The Send action calls owner.login() and reports the
 * event as handled; any other action returns false so the default handling applies.
 */
package com.beldefen.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity owner;

    LoginEditorActionListener(LoginActivity activity) {
        owner = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            owner.login();
            handled = true;
        }
        return handled;
    }
}
