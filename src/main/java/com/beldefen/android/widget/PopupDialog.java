/*
 * Dialog in the app's fixed dialog style whose body is any layout the caller names by id.
 */
package com.beldefen.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.beldefen.android.R;

/**
 * A dialog showing one inflated layout (menu or confirmation). Callers look up its views through
 * getContentView().
 */
public class PopupDialog extends Dialog {
    private View contentView;

    public PopupDialog(Context context, int layoutId) {
        super(context, R.style.dialog);
        // Inflated with no parent, so the layout_ sizes on the layout's root are not applied.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }
}
