/*
 * Click handler that opens AddFriendActivity from the title-bar activity it was built with, using
 * an explicit Intent that carries no extras.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.view.View;

class AddFriendClickListener implements View.OnClickListener {

    final TitleBarActivity owner;

    AddFriendClickListener(TitleBarActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, AddFriendActivity.class);
        owner.startActivity(intent);
    }
}
