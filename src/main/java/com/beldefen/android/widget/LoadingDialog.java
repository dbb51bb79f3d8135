/*
 * Dialog with a fixed layout, shown in the theme the caller passes, that exposes its one text view
 * directly.
 */
package com.beldefen.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.beldefen.android.R;

/**
 * A spinner with one line of text, shown while a request runs. Callers set the text through
 * messageView.
 */
public class LoadingDialog extends Dialog {
    public TextView messageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.loading_dialog);
        // Looked up after setContentView, so messageView is ready as soon as the constructor
        // returns, before show.
        messageView = (TextView) findViewById(R.id.tv_message);
    }
}
