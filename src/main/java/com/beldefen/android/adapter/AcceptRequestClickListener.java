/*
 * Holds one request row's views and its request. Each accept tap logs an analytics event, creates
 * a fresh AcceptFriendRequestTask with an AcceptRequestCallback that reads these fields, and runs
 * it with the request's identifier.
 */
package com.beldefen.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.beldefen.android.model.ContentItem;
import com.beldefen.android.task.AcceptFriendRequestTask;
import com.beldefen.android.util.EventNames;

/**
 * Accept button of a request row: sends the requester's identifier to acceptVerify.do.
 */
class AcceptRequestClickListener implements View.OnClickListener {
	/**
	 * The fields are package-visible so that AcceptRequestCallback can reach the adapter, the
	 * request and this row's views.
	 */
	final RequestListAdapter adapter;
	final ContentItem request;
	final Button acceptButton;
	final Button declineButton;
	final ProgressBar progressBar;

	AcceptRequestClickListener(RequestListAdapter adapter, ContentItem request, Button accept, Button decline, ProgressBar progress) {
		this.adapter = adapter;
		this.request = request;
		this.acceptButton = accept;
		this.declineButton = decline;
		this.progressBar = progress;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(adapter.context, EventNames.acceptFriendRequest);
		AcceptFriendRequestTask task = new AcceptFriendRequestTask();
		task.setListener(new AcceptRequestCallback(this));
		task.execute(new String[]{request.getIdentifier()});
	}
}
