/*
 * The main full-screen host: a two-page ViewPager with the chat-friend list as page 0 and the
 * camera as page 1. Both fragments are shared singletons got through getInstance, and listeners
 * that take this activity tie them back to the pager. Incoming Intent extras decide the starting
 * page: photos waiting to be sent open the friend list, and anything else opens the camera, with a
 * chat friend preset if one is given. Two broadcast receivers, registered in onCreate and removed
 * in onDestroy, handle photo sends and requests to close this activity. If no uuid is stored, the
 * screen hands off to WelcomeActivity.
 */
package com.beldefen.android.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beldefen.android.R;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.picker.CameraFragment;
import com.beldefen.android.picker.ChatFriendListFragment;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.widget.MainActivityViewPager;

import java.util.HashMap;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    int currentPage = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature and the fullscreen flag are set before super.onCreate and
        // setContentView, while the window can still take them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The two receivers are registered for app-defined actions; onDestroy unregisters both, so
        // they are not leaked after this activity ends.
        registerReceiver(photoReceiver, new IntentFilter("com.beldefen.android.intent.action.SEND_PHOTO"));
        registerReceiver(closeReceiver, new IntentFilter("com.beldefen.android.intent.action.CLOSE_MAINACTIVITY"));
        setContentView(R.layout.main_activity);
        // Order matters: initListeners builds the pager, handleIntentExtras may then call
        // viewPager.setCurrentItem, and initPageChange reads the pendingExtras it sets.
        initListeners();
        handleIntentExtras();
        initPageChange();
        // The login check comes after all setup, so a logged-out start still registers the
        // receivers, and onDestroy can unregister them after finish.
        if (android.text.TextUtils.isEmpty(LocalDataStore.getUuid())) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    Fragment currentFragment;
    Bundle pendingExtras = null;
    private void handleIntentExtras() {
        // Reset on each call, so extras from an earlier Intent never carry over.
        pendingExtras = null;
        if (this.getIntent() != null) {
            Bundle extras = this.getIntent().getExtras();
            if (extras != null)
            {
                HashMap needSendList = (HashMap)extras.getSerializable("needSendList");
                HashMap pictureList = (HashMap)extras.getSerializable("pictureFromFriendHashMap");
                // Pending extras are kept when the send list has at least one entry or a picture
                // map is present at all. For example, an empty send list and no picture map fall
                // through to the chat-friend check.
                if ((needSendList != null && needSendList.size() > 0) || pictureList != null) {
                    pendingExtras = extras;
                } else {
                    ContentItem chatFriend = (ContentItem)extras.getSerializable("selectedChatFriend");
                    if (chatFriend != null) {
                        CameraFragment.getInstance().setChatFriend(chatFriend);
                        // Moving to the camera page; initPageChange in onCreate then also picks
                        // page 1, since pendingExtras is null on this branch.
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored Intent, so handleIntentExtras and onDestroy read the new
        // one and not the one the activity was launched with.
        setIntent(intent);
        handleIntentExtras();
        // pendingExtras may be null here when the new Intent had no photos to send.
        ChatFriendListFragment.getInstance().restoreFromBundle(pendingExtras);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isHandle = true;

        // Back is taken over only while the pager's swipe is locked: the camera is shown again and
        // the key is consumed. Otherwise it goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewPager != null && viewPager.isSwipeLocked()){
            CameraFragment.getInstance().showCamera();
            isHandle = true;
        }
        else {
            isHandle = super.onKeyDown(keyCode, event);
        }

        return isHandle;
    }

    /**
     * Fields are set up before onCreate runs, so the receivers exist when they are registered
     * there.
     */
    private BroadcastReceiver photoReceiver = new NeedSendReceiver(this);
    private BroadcastReceiver closeReceiver = new FinishMainReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.api.JPushInterface.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("MainActivity");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("MainActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(photoReceiver);
        unregisterReceiver(closeReceiver);
        if (this.getIntent() != null && this.getIntent().getExtras() != null)
        {
            // Both photo extras are removed from the stored Intent when the activity is destroyed,
            // so it no longer carries them.
            this.getIntent().removeExtra("needSendList");
            this.getIntent().removeExtra("pictureFromFriendHashMap");
        }
    }

    @Override
    public void onClick(View view)
    {
    }

    private MainPagerAdapter pagerAdapter;
    MainActivityViewPager viewPager;

    private void initPager() {
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        // Pages are added in order, so index 0 is the chat-friend list and index 1 is the camera;
        // setCurrentItem calls elsewhere depend on this order.
        pagerAdapter.addFragment(ChatFriendListFragment.getInstance());
        pagerAdapter.addFragment(CameraFragment.getInstance());
        viewPager = (MainActivityViewPager) findViewById(R.id.pager);
        // A limit of 2 is more than the one other page, so both fragments stay loaded while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    private void initListeners() {
        initPager();
        // The singletons outlive this activity, so each new MainActivity sets its own listeners on
        // them here.
        CameraFragment.getInstance().setBackListener(new PictureShareListener(this));
        CameraFragment.getInstance().setCameraListener(new MainSwipeLockListener(this));
        CameraFragment.getInstance().setSendListener(new MainInitListener(this));
        ChatFriendListFragment.getInstance().setOnCloseListener(new PageOneSwitchListener(this));
        ChatFriendListFragment.getInstance().setSelectListener(new FriendChosenListener(this));
    }

    private void initPageChange() {
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        // Photos waiting to be sent open the friend list for picking a recipient; otherwise the
        // app opens on the camera.
        if (pendingExtras != null) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }
}
