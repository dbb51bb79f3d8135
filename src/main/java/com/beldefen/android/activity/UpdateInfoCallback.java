/*
 * Reports the result of a profile update started by UpdateInfoClickListener. It locks the save
 * button and shows loading while the request runs. On the success code it stores the edited value
 * locally and closes the screen.
 */
package com.beldefen.android.activity;

import com.core.protocol.client.model.message.UpdateInfoResponse;
import com.beldefen.android.R;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.UpdateInfoListener;
import com.beldefen.android.util.ToastUtils;

class UpdateInfoCallback implements UpdateInfoListener {

  final UpdateInfoClickListener listener;
  /**
   * The values that were sent, kept so the one being edited can be stored on success.
   */
  final String newEmail;
  final String newNickname;
  
  UpdateInfoCallback(UpdateInfoClickListener listener, String newEmail, String newNickname) {
    this.listener = listener;
    this.newEmail = newEmail;
    this.newNickname = newNickname;
  }
  
  @Override
  public void onStart() {
    listener.activity.saveButton.setEnabled(false);
    listener.activity.showLoading(true);
  }

  @Override
  public void onFinish(UpdateInfoResponse response) {
    listener.activity.saveButton.setEnabled(true);
    listener.activity.showLoading(false);
    
    if (response.status.code == 68352) {
      // The screen title tells which field was edited, and only that field is written to
      // LocalDataStore.
      if (listener.activity.title.equals(listener.activity.getString(R.string.email))) {
        LocalDataStore.setEmail(newEmail);
      } else if (listener.activity.title.equals(listener.activity.getString(R.string.nickname))) {
        LocalDataStore.setNickname(newNickname);
      }
      ToastUtils.showToast(listener.activity, listener.activity.getString(R.string.tips_update_successful));
      listener.activity.finish();
    } else {
      // Any other code keeps the screen open, with the save button enabled again, so the user can
      // retry.
      ToastUtils.showToast(listener.activity, listener.activity.getString(R.string.occurred_problem));
    }
  }
}
