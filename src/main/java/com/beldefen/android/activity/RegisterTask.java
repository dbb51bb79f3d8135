/*
 * Registers a new account in the background and reacts to the status code on the main thread.
 * onPreExecute shows the activity's dialog. doRegister builds a RegisterRequest from the form
 * fields and the activity's request counters, posts it as binary and returns the response status
 * code. onRegisterResult either starts a LoginTask with the same credentials, handing over to
 * RegisterResultCallback, or closes the dialog and shows a toast.
 */
package com.beldefen.android.activity;

import android.os.AsyncTask;

import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.core.proto.api.client.message.RegisterRequest;
import com.core.proto.api.client.message.RegisterResponse;
import com.beldefen.android.R;
import com.beldefen.android.task.LoginTask;
import com.beldefen.android.util.InstallationId;
import com.beldefen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class RegisterTask extends AsyncTask {

  final RegActivity activity;
  
  RegisterTask(RegActivity activity) {
    this.activity = activity;
  }
  
  @Override
  protected Object doInBackground(Object[] params) {
    return doRegister((Void[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    onRegisterResult((Integer) result);
  }

  @Override
  protected void onPreExecute() {
    activity.showDialog();
  }
  
  protected Integer doRegister(Void... params) {
    Integer result;
    try {
      RegisterRequest request = new RegisterRequest();
      request.username = activity.usernameEdit.getText().toString().trim();
      request.nickname = activity.usernameEdit.getText().toString().trim();
      request.password = activity.passwordEdit.getText().toString().trim();
      request.requestIndex = activity.requestIndex;
      request.lastRequestTime = activity.lastRequestTime;
      request.installationId = InstallationId.getInstallationId(activity);
      
      cn.jpush.android.api.JPushInterface.setAlias(activity, InstallationId.getInstallationId(activity), null);
      
      byte[] requestData = request.toByteArray();
      List headers = new ArrayList();
      headers.add(new Header("Content-Type", "binary/octet-stream"));
      byte[] respBody = HttpUtils.post("http://203.0.113.10:80/client/user/register.do", headers, requestData, 20000);
      
      RegisterResponse response = new RegisterResponse();
      response.parseFrom(respBody);
      
      // Only the status code is kept; the rest of the response is dropped.
      result = response.status.code;
    } catch (Exception e) {
      // Any exception, whether from the network, from parsing or from a missing status, maps to
      // 65793, so it ends in the same reg_failure toast as the other failure codes.
      result = 65793;
    }
    return result;
  }
  
  protected void onRegisterResult(Integer result) {
    switch (result) {
      // 65792 keeps the dialog open and logs in with the same trimmed credentials;
      // RegisterResultCallback dismisses the dialog later.
      case 65792:
        // login automatically.
        LoginTask task = new LoginTask();
        task.setListener(new RegisterResultCallback(this));
        task.execute(new String[]{activity.usernameEdit.getText().toString().trim(), activity.passwordEdit.getText().toString().trim()});
        break;
      case 65793:
        activity.dismissDialog();
        ToastUtils.showToast(activity, activity.getString(R.string.reg_failure));
        break;
      // 65794 gets its own reged_username message, and unknown codes fall through to the general
      // reg_failure toast.
      case 65794:
        activity.dismissDialog();
        ToastUtils.showToast(activity, activity.getString(R.string.reged_username));
        break;
      default:
        activity.dismissDialog();
        ToastUtils.showToast(activity, activity.getString(R.string.reg_failure));
        break;
    }
  }
}
