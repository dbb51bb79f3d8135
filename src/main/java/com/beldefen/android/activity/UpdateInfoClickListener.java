/*
 * Saves the edited email or nickname: it logs an analytics event chosen by the screen title, then
 * starts an UpdateInfoTask with the form values and an UpdateInfoCallback that reports back.
 */
package com.beldefen.android.activity;

import android.view.View;

import android.text.TextUtils;
import com.beldefen.android.R;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.UpdateInfoTask;
import com.beldefen.android.util.EventNames;

class UpdateInfoClickListener implements View.OnClickListener {

  final UpdateInfoActivity activity;
  
  UpdateInfoClickListener(UpdateInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    if (activity.title.equals(activity.getString(R.string.email))) {
      com.umeng.analytics.MobclickAgent.onEvent(activity, EventNames.btnSaveEmail);
    } else if (activity.title.equals(activity.getString(R.string.nickname))) {
      com.umeng.analytics.MobclickAgent.onEvent(activity, EventNames.btnSaveNickname);
    }
    
    UpdateInfoTask task = new UpdateInfoTask(activity);
    String nickname = activity.nicknameEdit.getText().toString();
    String email = activity.emailEdit.getText().toString();
    // A blank field falls back to the stored value, so the field not being edited keeps its stored
    // value; for example, an empty email field uses LocalDataStore.getEmail().
    email = TextUtils.isEmpty(email) ? LocalDataStore.getEmail() : email;
    nickname = TextUtils.isEmpty(nickname) ? LocalDataStore.getNickname() : nickname;
    task.setNickname(email);
    task.setSignature(nickname);
    // The callback gets the same email and nickname so it can store the edited one on success.
    task.setListener(new UpdateInfoCallback(this, email, nickname));
    task.execute(new Void[0]);
  }
}
