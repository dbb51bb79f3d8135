/*
 * Receives the login task's progress: a dialog shows when the task starts and is dismissed when
 * the response arrives, then the response status code picks the outcome. Code 66048 opens
 * MainActivity, finishes the login screen, stores the session fields from the response, resumes
 * push if it was stopped and sets the push alias. Codes 66049 and 66050 each show their own error
 * toast, and any other code shows a general login failure toast.
 */
package com.beldefen.android.activity;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.client.api.protocol.message.model.LoginResponse;
import com.beldefen.android.R;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.LoginListener;
import com.beldefen.android.util.ToastUtils;

class LoginResultListener implements LoginListener {

    final LoginActivity owner;

    LoginResultListener(LoginActivity activity) {
        owner = activity;
    }

    @Override
    public void onStart() {
        owner.showDialog();
    }

    @Override
    public void onResult(LoginResponse result) {
        owner.dismissDialog();

        switch (result.status.code) {
            case 66048:
                Intent intent = new Intent(owner, MainActivity.class);
                owner.startActivity(intent);
                // finish() only schedules the close, so the lines below can still use owner as a
                // Context and read usernameEdit.
                owner.finish();

                LocalDataStore.setUuid(result.uuid);
                LocalDataStore.setToken(result.token);
                LocalDataStore.setJpushId(result.jpushId);
                LocalDataStore.setNickname(result.nickname);
                LocalDataStore.setEmail(result.email);
                LocalDataStore.setAvatarUrl(result.avatarUrl);

                if (JPushInterface.isPushStopped(owner)) {
                    JPushInterface.resumePush(owner);
                }

                // The push alias is the jpushId returned by the login, the same value stored just
                // above.
                JPushInterface.setAlias(owner, result.jpushId, null);
                // The stored username is the trimmed text of the login field, not a value from the
                // response.
                LocalDataStore.setUsername(owner.usernameEdit.getText().toString().trim());
                break;
            case 66049:
                ToastUtils.showToast(owner, owner.getString(R.string.login_username_not_find));
                break;
            case 66050:
                ToastUtils.showToast(owner, owner.getString(R.string.login_failure_username_password));
                break;
            default:
                ToastUtils.showToast(owner, owner.getString(R.string.login_failure));
                break;
        }
    }
}
