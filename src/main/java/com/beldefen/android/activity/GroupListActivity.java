/*
 * A group list screen with a search box and pull-to-refresh. Groups are fetched through
 * GroupListTask on every resume. GroupListLoadListener and GroupSearchWatcher are given this
 * activity, so they can reach the package-private groupAdapter and groups fields. A refresh
 * empties the stored group map before fetching again.
 */
package com.beldefen.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.beldefen.android.R;
import com.beldefen.android.adapter.GroupListAdapter;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.GroupListTask;
import com.beldefen.android.widget.PullRefreshLayout;
import com.beldefen.android.widget.PullRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群组列表
 */
public class GroupListActivity extends TitleBarActivity implements PullRefreshListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the keyboard from popping up for the search box when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.group_list);
        init(GroupListActivity.this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.api.JPushInterface.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.my_group));
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Runs on every resume, the first included, so the list is fetched again each time the
        // screen comes back into view.
        loadGroups();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.my_group));
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void exit() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isHandle = true;

        // Back finishes this screen and returns true; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            exit();
        }
        else {
            isHandle = super.onKeyDown(keyCode, event);
        }

        return isHandle;
    }

    private ListView groupListView;
    private PullRefreshLayout refreshLayout;
    GroupListAdapter groupAdapter;
    private EditText searchEditText;
    List groups = new ArrayList();

    private void initViews() {
        refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_view_main);
        refreshLayout.setOnRefreshListener(this);
        groupAdapter = new GroupListAdapter(this);
        groupListView = (ListView) findViewById(R.id.lv_list);
        // Text filtering is switched on for the list view, while the typed search text goes
        // through GroupSearchWatcher.
        groupListView.setTextFilterEnabled(true);
        groupListView.setAdapter(groupAdapter);
        searchEditText = (EditText) findViewById(R.id.et_keyword);
        searchEditText.addTextChangedListener(new GroupSearchWatcher(this));
    }

    private void loadGroups() {
        //获取群列表
        GroupListTask task = new GroupListTask(this) ;
        task.setListener(new GroupListLoadListener(this));
        task.execute();
    }

    @Override
    public void onRefresh() {
        // Groups are stored as a HashMap, not a List as friends are; the map is emptied and saved
        // back before loadGroups runs.
        HashMap groups = LocalDataStore.loadGroupList(this);
        groups.clear();
        LocalDataStore.saveGroupList(this, groups);
        loadGroups();
        // The spinner is turned off as soon as the load is started, not when the task reports
        // back.
        refreshLayout.setRefreshing(false);
    }
}
