/*
 * Turns the result of a friend list load into the group picker's member list, and shows the title
 * bar spinner while the load runs.
 */
package com.beldefen.android.activity;

import com.beldefen.android.R;
import com.beldefen.android.task.GetFriendListListener;
import com.beldefen.android.util.ToastUtils;

import java.util.List;

class ContactsLoadCallback implements GetFriendListListener {

  final SelectIntoGroupActivity activity;
  
  ContactsLoadCallback(SelectIntoGroupActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onStart() {
    activity.showLoading(true);
  }

  @Override
  public void onFinish(List allMembers) {
    activity.showLoading(false);
    // A null list means the load failed and an empty list means there are no contacts; each case
    // gets its own toast and leaves the adapter untouched.
    if (allMembers != null) {
      if (allMembers.size() > 0) {
        activity.memberAdapter.setItems(allMembers);
      } else {
        ToastUtils.showToast(activity, activity.getString(R.string.no_contacts_data));
      }
    } else {
      ToastUtils.showToast(activity, activity.getString(R.string.friend_list_failure));
    }
  }
}
