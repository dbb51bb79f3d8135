/*
 * Opens SelectIntoGroupActivity with the adapter's group stored in the extras under "group", then
 * finishes the current screen. GroupContactAdapter.context is cast to Activity, so it must be one.
 */
package com.beldefen.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldefen.android.activity.SelectIntoGroupActivity;

class SelectGroupClickListener implements View.OnClickListener {
    final GroupContactAdapter adapter;

    SelectGroupClickListener(GroupContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        Intent i = new Intent(GroupContactAdapter.context, SelectIntoGroupActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("group", adapter.group);

        i.putExtras(b);
        GroupContactAdapter.context.startActivity(i);
        ((Activity) GroupContactAdapter.context).finish();
    }
}
