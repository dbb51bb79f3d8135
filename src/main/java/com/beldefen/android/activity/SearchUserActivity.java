/*
 * A user search screen: a keyword box whose text changes go to UserSearchWatcher, and a result
 * list backed by SearchResultAdapter. The adapter field is package-private, so the watcher, given
 * this activity, can reach it.
 */
package com.beldefen.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.beldefen.android.R;
import com.beldefen.android.adapter.SearchResultAdapter;

/**
 * 搜索界面
 */
public class SearchUserActivity extends TitleBarActivity {

    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.api.JPushInterface.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("SearchUserActivity");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("SearchUserActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private ListView userListView;
    SearchResultAdapter userAdapter;
    private EditText keywordEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_user);
        init(this);
        initViews();
    }

    private void initViews() {
        userListView = (ListView) findViewById(R.id.lv_list);
        userAdapter = new SearchResultAdapter(this);
        userListView.setAdapter(userAdapter);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        // The hint is set in code from a string resource, replacing any hint the layout gives the
        // box.
        keywordEdit.setHint(getString(R.string.send_id));
        keywordEdit.addTextChangedListener(new UserSearchWatcher(this));
    }
}
