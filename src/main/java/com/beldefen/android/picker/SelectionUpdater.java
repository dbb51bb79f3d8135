/*
 * Turns the send task's start and finish callbacks into updates on the host fragment. onStart
 * shows a progress row listing the recipients. onFinish rebuilds chatFriends from the returned
 * set, sorts it, hands it to the adapter and saves it. On failure the row stays visible with an
 * error message and becomes a retry button that starts the send again through RetryClickListener.
 */
package com.beldefen.android.picker;

import android.view.View;

import com.beldefen.android.R;
import com.beldefen.android.SendApplication;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.SendPictureListener;

import java.util.Collections;
import java.util.HashSet;

class SelectionUpdater implements SendPictureListener {

  final ChatFriendListFragment host;

  SelectionUpdater(ChatFriendListFragment host) {
    this.host = host;
  }

  @Override
  public void onStart() {
    host.loading = true;
    host.sendLayout.setVisibility(View.VISIBLE);
    // Drops any retry listener left from an earlier failure, so the row cannot restart the task
    // while a send is running.
    host.sendLayout.setOnClickListener(null);
    host.progressBar.setVisibility(View.VISIBLE);
    host.errorText.setVisibility(View.GONE);
    host.pictureCount = host.friendList.size();
    // Show the recipients as a comma-separated list
    StringBuffer buffer = new StringBuffer();
    // The one-based loop skips the separator after the last name, so recipients A, B and C give
    // "A, B, C".
    for (int i = 1;i<= host.pictureCount;i++){
      buffer.append(host.friendList.get(i-1).getSortName());
      if (i!=host.pictureCount){
        buffer.append(", ");
      }
    }
    host.tipsText.setText(buffer.toString());
  }

  @Override
  public void onFinish(Boolean success, HashSet result) {
    host.loading = false;
    host.sendLayout.setVisibility(View.GONE);
    // The contents are replaced in place, so the list object the host and adapter hold stays the
    // same.
    host.chatFriends.clear();
    host.chatFriends.addAll(result);
    if(success){
      SendApplication.capturedPhoto = null;
      for (ContentItem item : host.chatFriends){
        for (ContentItem recipient : host.friendList){
          if (recipient.getIdentifier().equals(item.getIdentifier())){
            item.setSortName(recipient.getSortName());
            // Size 1 marks recipients of a successful send, in contrast to the -1 that LoadTask
            // sets.
            item.setSize(1);
            item.setArtist(recipient.getArtist());
            item.setLabel(recipient.getLabel());
          }
        }
      }
    }else{
      host.sendLayout.setVisibility(View.VISIBLE);
      host.progressBar.setVisibility(View.INVISIBLE);
      host.errorText.setVisibility(View.VISIBLE);
      host.errorText.setText(SendApplication.getInstance().getContext().getString(R.string.failure));
      // Only the failure path turns the row into a retry button; on success the row stays hidden.
      host.sendLayout.setOnClickListener(new RetryClickListener(this));
    }
    // Sorting and saving run after both outcomes, so the stored list mirrors what the adapter
    // shows.
    Collections.sort(host.chatFriends);
    host.adapter.setItems(host.chatFriends);
    LocalDataStore
        .saveChatFriendList(
            SendApplication.getInstance().getContext(),
            host.chatFriends);
  }

}
