/*
 * Holds a search-result row's views, which AddFriendCallback switches during a friend request.
 */
package com.beldefen.android.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SearchResultViewHolder {
    RelativeLayout layoutItem;
    TextView nameView;
    TextView resultView;
    ProgressBar progressBar;
    ImageView addIcon;
    ImageView okIcon;
}
