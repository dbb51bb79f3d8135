/*
 * A menu screen with two tappable rows, one for adding a friend by user number and one for adding
 * from the phone's contacts. Each row opens its own screen, search or contact picker. The screen
 * reports page start and end to the push and analytics libraries as it resumes and pauses.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.beldefen.android.R;

/**
 * 添加好友界面：
 * 1、通过SEND号码添加
 * 2、通过手机通讯录添加
 */
public class AddFriendActivity extends TitleBarActivity implements View.OnClickListener {

    private RelativeLayout byUsernameLayout;
    private RelativeLayout byContactLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView, or the
        // window may already be set up with a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_friend);
        init(this);
        initViews();
    }

    private void initViews() {
        byUsernameLayout = (RelativeLayout) findViewById(R.id.layout_by_username);
        byContactLayout = (RelativeLayout) findViewById(R.id.layout_by_contact);
        byUsernameLayout.setOnClickListener(this);
        byContactLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.api.JPushInterface.onResume(this);
        // Page start here and page end in onPause use the same string resource, so the analytics
        // page is opened and closed under one name.
        com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.add_friend));
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.add_friend));
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isHandle = true;
        // Back finishes only this screen and returns true, so the default back handling is
        // skipped; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            exit();
        }
        else {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    private void exit() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the two rows bound in initViews register this listener, so each click
        // is expected to match one case.
        Intent intent = null;
        // Each row id maps to one target screen; the new screen is started on top of this one,
        // which stays open.
        switch (view.getId()){
            case R.id.layout_by_username:
                intent = new Intent(AddFriendActivity.this, SearchUserActivity.class);
                break;
            case R.id.layout_by_contact:
                intent = new Intent(AddFriendActivity.this, SelectContactActivity.class);
                break;
        }
        startActivity(intent);
    }
}
