/*
 * Finishes registration after the automatic login that RegisterTask starts. On the success code it
 * saves the login data, sends a friend request, sets up push and opens the main screen. On any
 * other code it shows a login failure toast and stays on the registration screen.
 */
package com.beldefen.android.activity;

import android.content.Intent;

import com.client.api.protocol.message.model.LoginResponse;
import com.beldefen.android.R;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.LoginListener;
import com.beldefen.android.task.RequestAddFriendTask;
import com.beldefen.android.util.ToastUtils;


class RegisterResultCallback implements LoginListener {

  final RegisterTask task;
  
  RegisterResultCallback(RegisterTask task) {
    this.task = task;
  }
  
  @Override
  public void onStart() {
  }

  @Override
  public void onResult(LoginResponse result) {
    // Closes the progress dialog that RegisterTask.onPreExecute opened and kept open through the
    // login.
    task.activity.dismissDialog();
    
    switch (result.status.code) {
      case 66048: // send messages.
        RequestAddFriendTask addFriendTask = new RequestAddFriendTask();
        // The literal word username in the string resource is replaced by the returned nickname.
        String verifyText = task.activity.getString(R.string.send_friend_verify_content).replace("username", result.nickname);
        
        LocalDataStore.setUuid(result.uuid);
        LocalDataStore.setToken(result.token);
        // The task reads the stored uuid and token, so it starts only once they are saved.
        addFriendTask.execute(new String[]{"6d8d1660-aabc-4c80-a68f-56984a1b2e97", verifyText});
        LocalDataStore.setJpushId(result.jpushId);
        LocalDataStore.setNickname(result.nickname);
        LocalDataStore.setEmail(result.email);
        LocalDataStore.saveGroupList(task.activity, null);
        
        // Push is resumed if it was stopped, and the alias is set to the returned jpushId,
        // replacing the installation id alias that RegisterTask set.
        if (cn.jpush.android.api.JPushInterface.isPushStopped(task.activity)) {
          cn.jpush.android.api.JPushInterface.resumePush(task.activity);
        }
        cn.jpush.android.api.JPushInterface.setAlias(task.activity, result.jpushId, null);
        // start to main activity.
        LocalDataStore.setUsername(task.activity.usernameEdit.getText().toString().trim());
        Intent intent = new Intent(task.activity, MainActivity.class);
        task.activity.startActivity(intent);
        // Finishing the registration screen removes it from the back stack behind MainActivity.
        task.activity.finish();
        break;
      default:
        ToastUtils.showToast(task.activity, task.activity.getString(R.string.login_failure));
        break;
    }
  }
}
