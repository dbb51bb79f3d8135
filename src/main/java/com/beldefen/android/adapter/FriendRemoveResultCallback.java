/*
 * AcceptRequestCallback calls it with the row's request once the server reply carries the accepted
 * code.
 */
package com.beldefen.android.adapter;

import com.beldefen.android.model.ContentItem;

/**
 * Told when a friend request was accepted on the server, so the request leaves the list and the
 * friend list is reloaded.
 */
public interface FriendRemoveResultCallback {
    public void onFriendRemoved(ContentItem friend);
}
