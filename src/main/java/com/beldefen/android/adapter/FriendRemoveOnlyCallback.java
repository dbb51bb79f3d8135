/*
 * RequestListAdapter calls it from a decline tap, passing that row's request.
 */
package com.beldefen.android.adapter;

import com.beldefen.android.model.ContentItem;

/**
 * Told when a friend request was declined: the request only leaves the list.
 */
public interface FriendRemoveOnlyCallback {
    public void onFriendRemoved(ContentItem friend);
}
