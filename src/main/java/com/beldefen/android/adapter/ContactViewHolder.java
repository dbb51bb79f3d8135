/*
 * Holds a contact row's child views, kept in the row's tag for reuse.
 */
package com.beldefen.android.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ContactViewHolder {
    RelativeLayout layoutItem;
    TextView nameView;
    TextView numberView;
    TextView alphaView;
}
