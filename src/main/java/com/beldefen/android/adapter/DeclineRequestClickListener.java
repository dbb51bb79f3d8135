/*
 * Logs a reject event on each decline tap and passes the row's request to the adapter's
 * remove-only callback; with no callback set, the tap only logs.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.beldefen.android.model.ContentItem;
import com.beldefen.android.util.EventNames;

/**
 * Decline button of a request row: the request only leaves the list; the server is not told.
 */
class DeclineRequestClickListener implements View.OnClickListener {
	final RequestListAdapter adapter;
	final ContentItem request;

	DeclineRequestClickListener(RequestListAdapter adapter, ContentItem request) {
		this.adapter = adapter;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(adapter.context, EventNames.rejectFriendRequest);
		if (adapter.removeOnlyCallback != null) {
			adapter.removeOnlyCallback.onFriendRemoved(request);
		}
	}
}
