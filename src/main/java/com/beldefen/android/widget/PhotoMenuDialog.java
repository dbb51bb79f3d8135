/*
 * Dialog with a fixed layout in the caller's theme that gives out its title and list views for the
 * caller to fill.
 */
package com.beldefen.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.beldefen.android.R;

/**
 * A titled list of choices (take a photo, upload a photo). The caller fills the list's adapter and
 * item click listener.
 */
public class PhotoMenuDialog extends Dialog {
    private TextView titleView;
    private ListView listView;

    public PhotoMenuDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.photo_menu_dialog);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Both views are found right after setContentView, so the getters return them from
        // construction on, even before show.
        listView = (ListView) findViewById(R.id.listview);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ListView getListView() {
        return listView;
    }
}
