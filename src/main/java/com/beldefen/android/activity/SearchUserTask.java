/*
 * Searches users by keyword in the background. doSearch posts a SearchUserRequest and parses the
 * reply. onSearchResult hides the loading bar shown in onPreExecute and then fills the activity's
 * user list or shows a failure toast.
 */
package com.beldefen.android.activity;

import android.os.AsyncTask;

import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.core.proto.api.client.message.SearchUserRequest;
import com.core.proto.api.client.message.SearchUserResponse;
import com.beldefen.android.R;
import com.beldefen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class SearchUserTask extends AsyncTask {

  final SearchUserActivity activity;
  
  SearchUserTask(SearchUserActivity activity) {
    this.activity = activity;
  }
  
  @Override
  protected Object doInBackground(Object[] params) {
    return doSearch((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    onSearchResult((SearchUserResponse) result);
  }

  @Override
  protected void onPreExecute() {
    activity.showLoading(true);
  }
  
  protected SearchUserResponse doSearch(String... params) {
    // execute must be given at least one string; only the first one is used, as the keyword.
    String keyword = params[0];
    SearchUserResponse response = new SearchUserResponse();
    try {
      SearchUserRequest request = new SearchUserRequest();
      request.keyword = keyword;
      byte[] requestData = request.toByteArray();
      List headers = new ArrayList();
      headers.add(new Header("Content-Type", "binary/octet-stream"));
      byte[] respBody = HttpUtils.post("http://203.0.113.10:80/client/user/searchUser.do", headers, requestData, 20000);
      response.parseFrom(respBody);
    } catch (Exception e) {
      // A failed request still returns the response object, unparsed, so onSearchResult always
      // receives a non-null value.
      this.error = e;
    }
    return response;
  }
  
  protected void onSearchResult(SearchUserResponse response) {
    activity.showLoading(false);
    
    switch (response.status.code) {
      // 66560 is the only code that updates the list; a null users field leaves the earlier rows
      // in place, and every other code shows search_failure.
      case 66560:
        List users = response.users;
        // An empty result replaces the earlier rows too.
        if (users != null) {
          activity.userAdapter.setItems(users);
        }
        break;
      default:
        ToastUtils.showToast(activity, activity.getString(R.string.search_failure));
        break;
    }
  }
  
  private Exception error;
}
