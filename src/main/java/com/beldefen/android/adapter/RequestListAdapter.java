/*
 * getView binds one request per row: the name (the nickname, or the user name when that is empty),
 * the avatar through Picasso, and fresh accept and decline listeners built around this row's views
 * and request. The accept listener keeps the row's buttons and spinner so its callback can lock
 * and unlock them. Both listeners read the callbacks from this adapter's package-visible fields at
 * tap time, so the callbacks may be set after rows are bound.
 */
package com.beldefen.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.widget.CircleImageView;

/**
 * Friend requests received, each with accept and decline buttons. Accept goes to the server
 * through AcceptFriendRequestTask and, on success, to resultCallback; decline goes to
 * removeOnlyCallback.
 */
public class RequestListAdapter extends BaseFriendAdapter {
	Context context;
	private LayoutInflater inflater;
	FriendRemoveResultCallback resultCallback;
	FriendRemoveOnlyCallback removeOnlyCallback;

	public RequestListAdapter(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setResultCallback(FriendRemoveResultCallback callback) {
		resultCallback = callback;
	}

	public void setRemoveOnlyCallback(FriendRemoveOnlyCallback callback) {
		removeOnlyCallback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_request_item, parent, false);
		}
		CircleImageView photo = (CircleImageView) ViewFinder.findView(convertView, R.id.iv_profile_photo);
		TextView nameView = (TextView) ViewFinder.findView(convertView, R.id.tv_name);
		Button acceptButton = (Button) ViewFinder.findView(convertView, R.id.btn_ok);
		Button declineButton = (Button) ViewFinder.findView(convertView, R.id.btn_cancel);
		ProgressBar progressBar = (ProgressBar) ViewFinder.findView(convertView, R.id.pb_adding);

		try {
			ContentItem request = (ContentItem) getItem(position);
			nameView.setText(TextUtils.isEmpty(request.getSortName()) ? request.getName() : request.getSortName());
			// A recycled row may still show an earlier request's spinner.
			progressBar.setVisibility(View.GONE);
			// Both buttons are enabled again on each bind, which undoes a lock left on a recycled
			// row by an earlier accept.
			acceptButton.setEnabled(true);
			declineButton.setEnabled(true);
			// New listeners on every bind tie the buttons to the request now in the row, not to
			// what the row showed before it was recycled.
			acceptButton.setOnClickListener(new AcceptRequestClickListener(this, request, acceptButton, declineButton, progressBar));
			declineButton.setOnClickListener(new DeclineRequestClickListener(this, request));
			com.squareup.picasso.Picasso.with(context).load(request.getArtist()).into(photo);
		} catch (Exception e) {
		}
		return convertView;
	}
}
