/*
 * An AsyncTask drains every list in the host fragment's pictureMap, saves the emptied map, and
 * merges the drained items into a deduplicated copy of chatFriends. Entries in that copy that
 * match a drained item take its name, sort name and picture paths. onPreExecute sets
 * host.refreshing and onLoaded clears it. onLoaded runs on the UI thread, reads the mergedFriends
 * field that mergeItems left behind, and installs and saves it only when something was drained.
 * Analytics events record whether the merge succeeded or failed.
 */
package com.beldefen.android.picker;

import android.os.AsyncTask;

import com.beldefen.android.SendApplication;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Moves received pictures into a copy of the friend selection off the UI thread; the copy replaces
 * the shown list on the UI thread. It returns only the newly drained items, or null on error.
 */
class LoadTask extends AsyncTask<Void, String, List> {

  /**
   * Holds the items drained in this run and is also the task result, so its size decides whether
   * onLoaded applies the merge.
   */
  private List<ContentItem> pendingItems;
  /**
   * Built in the background and only assigned to host.chatFriends in onLoaded, so the shown list
   * object itself is not replaced off the UI thread.
   */
  private List<ContentItem> mergedFriends;
  final ChatFriendListFragment host;

  LoadTask(ChatFriendListFragment host) {
    this.host = host;
  }

  @Override
  public void onPreExecute() {
    // Cleared again in onLoaded, also on failure, because onPostExecute runs whether mergeItems
    // returned a list or null.
    host.refreshing = true;
  }

  @Override
  protected List doInBackground(Void... params) {
    return mergeItems(params);
  }

  @Override
  public void onPostExecute(List result) {
    onLoaded(result);
  }

  protected List mergeItems(Void... params) {
    try {
      // Maps each pictureMap key to its items' paths; for example, key "a" with two items becomes
      // "a" -> [path1, path2].
      HashMap<String, List<String>> localDataMap = new HashMap<String, List<String>>();
      pendingItems = new ArrayList<ContentItem>();
      // Drain the received pictures, remembering their paths per key
      if (host.pictureMap != null) {
        Iterator<Map.Entry<String, List<ContentItem>>> iterator = host.pictureMap
            .entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry<String, List<ContentItem>> entry = iterator.next();
          String key = entry.getKey();
          List<ContentItem> list = entry.getValue();
          int len = list.size();
          List<String> contentList = new ArrayList<String>();
          for (int i = 0; i < len; i++) {
            contentList.add(list.get(i).getPath());
          }
          localDataMap.put(key, contentList);
          // Removing through the iterator avoids a ConcurrentModificationException; after the loop
          // every entry is gone, so the map saved below is empty.
          iterator.remove();
          pendingItems.addAll(list);
        }
        if (host.pictureMap != null) {
          LocalDataStore.saveReceivedPictureList(SendApplication.getInstance()
              .getContext(), host.pictureMap);
        }
      }
      // Merge into a copy of the friend list without duplicates: the adapter shows the list itself
      mergedFriends = new ArrayList<ContentItem>(host.chatFriends);
      mergedFriends.addAll(pendingItems);
      HashSet<ContentItem> hashSet = new HashSet<ContentItem>();
      for (ContentItem item : mergedFriends) {
        hashSet.add(item);
      }
      mergedFriends.clear();
      // The HashSet drops duplicates by ContentItem equality but loses order; the list is
      // re-sorted only when something was drained, and otherwise onLoaded ignores this copy.
      mergedFriends.addAll(hashSet);
      if (pendingItems.size() > 0) {
        int size = mergedFriends.size();
        int pendingCount = pendingItems.size();
        for (int i = 0; i < size; i++) {
          ContentItem item = mergedFriends.get(i);
          for (int j = 0; j < pendingCount; j++) {
            ContentItem pendingItem = pendingItems.get(j);
            if (pendingItem.getIdentifier().equals(item.getIdentifier())) {
              item.setName(pendingItem.getName());
              item.setSortName(pendingItem.getSortName());
              // The lookup is by identifier, so paths are attached only where the pictureMap key
              // equals the item's identifier; otherwise null is set.
              item.setItems(localDataMap.get(pendingItem.getIdentifier()));
              // Size -1 and a disabled state set entries with drained pictures apart from those
              // SelectionUpdater gives size 1 after a send.
              item.setSize(-1);
              item.setEnabled(false);
              // Each match dismisses the notification posted under that pending item's index.
              SendApplication.notificationManager.cancel(pendingItem.getIndex());
            }
          }
        }
        Collections.sort(mergedFriends);
      }
      com.umeng.analytics.MobclickAgent.onEvent(host.getActivity(), EventNames.photoGotSuccessful);
      // Returning the drained items rather than the merged list lets onLoaded skip the update when
      // nothing arrived.
      return pendingItems;
    } catch (Exception e) {
      e.printStackTrace();
      com.umeng.analytics.MobclickAgent.onEvent(host.getActivity(), EventNames.photoGotFailure);
      // Null makes onLoaded leave chatFriends and the stored list untouched.
      return null;
    }
  }

  public void onLoaded(List result) {
    host.refreshing = false;
    if (result != null && result.size() > 0) {
      // Swaps in the background-built copy on the UI thread, then persists it so the stored list
      // matches the display.
      host.chatFriends = mergedFriends;
      host.adapter.setItems(host.chatFriends);
      LocalDataStore
          .saveChatFriendList(
              SendApplication.getInstance().getContext(),
              host.chatFriends);
    }
  }

}
