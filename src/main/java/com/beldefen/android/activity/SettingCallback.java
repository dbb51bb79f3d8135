/*
 * Receives avatar upload events for the settings screen; both handlers are empty, so the upload
 * result changes nothing here.
 */
package com.beldefen.android.activity;

import com.beldefen.android.task.UploadAvatarListener;

class SettingCallback implements UploadAvatarListener {

  final SettingActivity activity;
  
  SettingCallback(SettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onStart() {
  }

  @Override
  public void onFinish(boolean ok) {
  }
}
