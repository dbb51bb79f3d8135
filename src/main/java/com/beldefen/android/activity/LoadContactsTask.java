/*
 * Loads the contacts off the main thread through activity.queryContacts. Back on the main thread,
 * it shows the list, an empty-state layout or an error toast.
 */
package com.beldefen.android.activity;

import android.os.AsyncTask;
import android.view.View;

import com.beldefen.android.util.ToastUtils;

import java.util.List;

class LoadContactsTask extends AsyncTask {

  final SelectContactActivity activity;
  
  LoadContactsTask(SelectContactActivity activity) {
    this.activity = activity;
  }
  
  @Override
  protected Object doInBackground(Object[] params) {
    return doLoadContacts((Void[]) params);
  }

  @Override
  public void onPostExecute(Object result) {
    showContacts((List) result);
  }
  
  @Override
  public void onPreExecute() {

  }
  
  protected List doLoadContacts(Void... params) {
    return activity.queryContacts();
  }

  public void showContacts(List friends) {
    // A null result means the query failed and shows activity.loadError; an empty list shows
    // emptyLayout and leaves the adapter untouched.
    if (friends != null) {
      if (friends.size() == 0) {
        activity.emptyLayout.setVisibility(View.VISIBLE);
      } else {
        activity.emptyLayout.setVisibility(View.GONE);
        activity.contactAdapter.setItems(friends);
      }
    } else {
      ToastUtils.showErrorToast(activity, activity.loadError);
    }
  }
}
