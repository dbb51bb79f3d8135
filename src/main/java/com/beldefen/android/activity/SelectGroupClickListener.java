/*
 * Click handler that opens SelectIntoGroupActivity from the title-bar activity it holds, using an
 * explicit Intent that carries no extras.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.view.View;

class SelectGroupClickListener implements View.OnClickListener {

    final TitleBarActivity owner;

    SelectGroupClickListener(TitleBarActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, SelectIntoGroupActivity.class);
        owner.startActivity(intent);
    }
}
