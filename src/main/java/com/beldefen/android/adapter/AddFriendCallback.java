/*
 * Drives the add-friend widgets of one search-result row through a single request. onStart swaps
 * the add icon for a spinner, and onResult settles the row according to the response. It reaches
 * the row's holder and the adapter's context through the AddFriendClickListener that built it, so
 * it only works when created by that listener's onClick. Only code 67328 keeps the add icon hidden
 * and shows the result text. Every other outcome, a null container included, restores the add icon
 * and shows a toast.
 */
package com.beldefen.android.adapter;

import android.view.View;

import com.app.client.api.data.model.Container;
import com.beldefen.android.R;
import com.beldefen.android.task.RequestAddFriendListener;
import com.beldefen.android.util.ToastUtils;

class AddFriendCallback implements RequestAddFriendListener {
    final AddFriendClickListener listener;

    AddFriendCallback(AddFriendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // The add icon is hidden along with its click listener, so the row cannot start a second
        // request while this one runs.
        listener.holder.progressBar.setVisibility(View.VISIBLE);
        listener.holder.addIcon.setVisibility(View.GONE);
        listener.holder.okIcon.setVisibility(View.GONE);

        listener.holder.resultView.setVisibility(View.GONE);
    }

    @Override
    public void onResult(Container container) {
        // A null container brings back the add button and shows a failure toast.
        if (container == null) {
            listener.holder.progressBar.setVisibility(View.GONE);
            listener.holder.addIcon.setVisibility(View.VISIBLE);
            ToastUtils.showToast(listener.adapter.context, listener.adapter.context.getString(R.string.add_friend_failure));
        } else {
            // The outcome depends only on entry.code. Codes 67330, 69378 and any unlisted code all
            // bring the add icon back so the user can retry, and they differ only in the toast
            // text.
            switch (container.entry.code) {
                // This is the only branch that leaves the add icon hidden, so the row keeps
                // showing resultView instead of the button. okIcon stays hidden here as well.
                case 67328:
                    listener.holder.progressBar.setVisibility(View.GONE);
                    listener.holder.addIcon.setVisibility(View.GONE);
                    listener.holder.resultView.setVisibility(View.VISIBLE);
                    listener.holder.okIcon.setVisibility(View.GONE);
                    break;
                case 67330:
                    listener.holder.progressBar.setVisibility(View.GONE);
                    listener.holder.addIcon.setVisibility(View.VISIBLE);
                    listener.holder.resultView.setVisibility(View.GONE);
                    listener.holder.okIcon.setVisibility(View.GONE);

                    ToastUtils.showToast(listener.adapter.context, listener.adapter.context.getString(R.string.add_friend_failure));
                    break;
                // For example, code 69378 hides the spinner, shows the add icon again and toasts
                // the add_friend_not_exist string instead of the failure string.
                case 69378:
                    listener.holder.progressBar.setVisibility(View.GONE);
                    listener.holder.addIcon.setVisibility(View.VISIBLE);
                    listener.holder.resultView.setVisibility(View.GONE);
                    listener.holder.okIcon.setVisibility(View.GONE);

                    ToastUtils.showToast(listener.adapter.context, listener.adapter.context.getString(R.string.add_friend_not_exist));
                    break;
                default:
                    listener.holder.progressBar.setVisibility(View.GONE);
                    listener.holder.addIcon.setVisibility(View.VISIBLE);
                    listener.holder.resultView.setVisibility(View.GONE);
                    listener.holder.okIcon.setVisibility(View.GONE);

                    ToastUtils.showToast(listener.adapter.context, listener.adapter.context.getString(R.string.add_friend_failure));
                    break;
            }
        }
    }
}
