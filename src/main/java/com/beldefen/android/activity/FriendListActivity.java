/*
 * A friend list screen with a search box, an A–Z letter bar, a floating letter overlay and, when
 * any are stored, a list of pending friend requests. Friends are fetched again through
 * GetFriendListTask on every resume. The task's listener and the search, letter-bar and delete
 * listeners are given this activity, so they can reach the package-private fields such as
 * friendList, friendAdapter, letterPositions and overlayText. The pending requests are read from
 * LocalDataStore only once, in onCreate. A pull-to-refresh empties the stored friend list and then
 * loads again.
 */
package com.beldefen.android.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.adapter.FriendListAdapter;
import com.beldefen.android.adapter.RequestListAdapter;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.GetFriendListTask;
import com.beldefen.android.util.StringUtils;
import com.beldefen.android.widget.LetterListView;
import com.beldefen.android.widget.PullRefreshLayout;
import com.beldefen.android.widget.PullRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友列表界面
 */
public class FriendListActivity extends TitleBarActivity implements PullRefreshListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the search box is on it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.friend_list);
        init(FriendListActivity.this);
        // Must run before initViews, which uses requestList to decide whether to show the request
        // list at all.
        requestList = LocalDataStore.loadFriendRequestList(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the list is also
        // refreshed after returning from other screens.
        loadFriends();
        cn.jpush.android.api.JPushInterface.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.my_friend));
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.my_friend));
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The overlay was added straight to the WindowManager, not to this activity's layout, so
        // it has to be removed by hand when the screen goes away.
        windowManager.removeView(overlayText);
    }

    private void exit() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isHandle = true;

        if (keyCode == KeyEvent.KEYCODE_BACK){
            exit();
        }
        else {
            isHandle = super.onKeyDown(keyCode, event);
        }

        return isHandle;
    }

    ListView friendListView;
    private ListView requestListView;
    private PullRefreshLayout refreshLayout;
    FriendListAdapter friendAdapter;
    RequestListAdapter requestAdapter;
    private EditText searchEditText;
    private LetterListView letterListView;
    TextView overlayText;
    HideLetterOverlayTask hideOverlayTask;
    private WindowManager windowManager;
    private LinearLayout noContactLayout;
    /**
     * Raw, untyped lists and maps; entries are cast to BaseItem where read, and letterPositions
     * maps an index letter to the row where its section begins.
     */
    List friendList = new ArrayList();
    HashMap letterPositions = new HashMap();
    List requestList;
    Handler handler;
    String[] sectionLetters;

    private RelativeLayout dataLayout;

    private void initViews() {
        refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_view_main);
        refreshLayout.setOnRefreshListener(this);

        noContactLayout = (LinearLayout)this.findViewById(R.id.layout_no_contact);
        dataLayout = (RelativeLayout)this.findViewById(R.id.data_view);

        friendAdapter = new FriendListAdapter(this);
        friendAdapter.setOnFriendDeletedListener(new ContactRemoveListener(this));

        friendListView = (ListView) findViewById(R.id.lv_list);
        friendListView.setTextFilterEnabled(true);
        friendListView.setAdapter(friendAdapter);

        requestListView = (ListView) findViewById(R.id.lv_list_request);
        // With a null or empty request list, no request adapter is made and the request list keeps
        // whatever visibility the layout gives it.
        if (requestList != null && requestList.size()>0) {
            requestAdapter = new RequestListAdapter(this);
            requestAdapter.setResultCallback(new FriendRemoveResultListener(this));
            requestAdapter.setRemoveOnlyCallback(new FriendRemoveOnlyListener(this));
            requestListView.setVisibility(View.VISIBLE);
            requestListView.setAdapter(requestAdapter);
            requestAdapter.setItems(requestList);
        }

        searchEditText = (EditText) findViewById(R.id.et_keyword);
        searchEditText.addTextChangedListener(new FriendSearchWatcher(this));

        letterListView = (LetterListView) findViewById(R.id.letterListView);
        letterListView.setOnTouchingLetterChangedListener(new LetterIndexListener(this));

        handler = new Handler();
        hideOverlayTask = new HideLetterOverlayTask(this);
        // The handler and hideOverlayTask are created before the overlay exists.
        initOverlay();
    }

    @Override
    public void onRefresh() {
        // The stored list is loaded, emptied and saved back, so the cache is empty before
        // loadFriends starts the fetch.
        List friends = LocalDataStore.loadFriendList(this);
        friends.clear();
        LocalDataStore.saveFriendList(this, friends);
        loadFriends();
        // The spinner is turned off right after the load is started, not when it finishes.
        refreshLayout.setRefreshing(false);
    }

    private void initOverlay() {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            // The overlay has no parent view, so it is inflated with a null root.
            overlayText = (TextView) inflater.inflate(
                    R.layout.list_contents_overlay, null);
            overlayText.setVisibility(View.INVISIBLE);
            // The overlay is neither focusable nor touchable, so touches and key input pass
            // through to the list under it; the translucent format lets it blend over the screen.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Any exception while inflating or adding the overlay is caught and ignored, so the
            // screen still opens.
            windowManager.addView(overlayText, params);
        } catch (Exception e) {
        }
    }

    /**
     * Fills letterPositions and sectionLetters for the letter bar, the way SelectContactActivity does for
     * contacts: a section starts only where the index letter of getDescription (the letter the
     * list's headers show) differs from the previous row's.
     */
    final void indexLetters() {
        // Rebuilt from scratch on each call. sectionLetters is as long as friendList and holds a
        // letter only at rows where a section starts; every other slot stays null.
        int size = friendList.size();
        letterPositions = new HashMap();
        sectionLetters = new String[size];
        String pre;
        String cur;
        for (int i = 0; i < size; i++) {
            cur = StringUtils.getIndexLetter(((BaseItem) friendList.get(i)).getDescription());
            // Row 0 is compared with a single space, so it always starts a section unless its own
            // index letter is a space. Example: if the index letters are A, A, B, then A is put at
            // 0 and B at 2, and row 1 is skipped.
            pre = i - 1 >= 0 ? StringUtils.getIndexLetter(((BaseItem) friendList.get(i - 1)).getDescription()) : " ";
            if (!pre.equals(cur)) {
                // If a letter shows up again after a different one, which happens only when the
                // list is not sorted by that letter, put overwrites it and it points at its last
                // run.
                letterPositions.put(cur, i);
                sectionLetters[i] = cur;
            }
        }
    }

    final void loadFriends() {
        //获取好友列表
        GetFriendListTask task = new GetFriendListTask(this) ;
        task.setListener(new FriendListLoadListener(this));
        task.execute();
    }
}
