/*
 * Starts an add-friend request when a search result's add icon is tapped. It logs an analytics
 * event and then runs RequestAddFriendTask with an AddFriendCallback that updates the same row's
 * holder.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.app.client.api.data.model.Item;
import com.beldefen.android.R;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.RequestAddFriendTask;
import com.beldefen.android.util.EventNames;

/**
 * Sends a friend request for result.uuid through RequestAddFriendTask and reports progress to the row's
 * holder.
 */
class AddFriendClickListener implements View.OnClickListener {
    /**
     * AddFriendCallback reads these three fields to reach the row's views and the adapter's
     * context.
     */
    final SearchResultAdapter adapter;
    final Item result;
    final SearchResultViewHolder holder;

    AddFriendClickListener(SearchResultAdapter adapter, SearchResultViewHolder holder, Item result) {
        this.adapter = adapter;
        this.holder = holder;
        this.result = result;
    }

    @Override
    public void onClick(View arg0) {
        // send friend verification
        com.umeng.analytics.MobclickAgent.onEvent(adapter.context, EventNames.clickAddFriendBySearchResult);

        RequestAddFriendTask task = new RequestAddFriendTask();
        task.setListener(new AddFriendCallback(this));
        // The task gets two strings: the target's uuid, and the verification text with every
        // literal "username" replaced by the local nickname.
        task.execute(new String[]{result.uuid, adapter.context.getString(R.string.send_friend_verify_content).replace("username", LocalDataStore.getNickname())});
    }
}
