/*
 * Lets the user choose between a friends page and a groups page in a ViewPager backed by
 * SelectToSendPagerAdapter. Tapping the friend or group tab layout moves the pager to page 0 or 1.
 * SelectToSendPageListener receives page changes, and setFriendTabSelected and setGroupTabSelected
 * swap the tab icons. The photo held in SendApplication.capturedPhoto, when present, is the screen
 * background. Back simply finishes.
 */
package com.beldefen.android.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldefen.android.R;
import com.beldefen.android.SendApplication;

public class SelectToSendActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener{

	private ViewPager pager;
	int currentPage = 0;
	Fragment friendFragment;
	Fragment groupFragment;
	private ImageView friendIcon;
	private ImageView groupIcon;
	
	private LinearLayout friendListLayout;
	private LinearLayout groupListLayout;
	private LinearLayout mainLayout;
	
	private void exit(){
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.api.JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.api.JPushInterface.onPause(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_send_to_activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initViews();
		initListeners();
	}
	
	private void initViews() {
		SelectToSendPagerAdapter pagerAdapter = new SelectToSendPagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps pages up to two positions from the current one alive, so the pages at 0 and 1 are
		// not rebuilt when switching between them.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(pagerAdapter);
		pager.getAdapter().notifyDataSetChanged();
		
		mainLayout = (LinearLayout) findViewById(R.id.layout_main);
		
		// A static bitmap on the application class. When it is null, the layout keeps its own
		// background.
		if (SendApplication.capturedPhoto != null) {
			BitmapDrawable drawable = new BitmapDrawable(this.getResources(), SendApplication.capturedPhoto);
			mainLayout.setBackground(drawable);
		}
		
		friendListLayout = (LinearLayout) findViewById(R.id.layout_friend_list);
		groupListLayout = (LinearLayout) findViewById(R.id.layout_group_list);
		friendListLayout.setOnClickListener(this);
		groupListLayout.setOnClickListener(this);
		
		friendIcon = (ImageView) findViewById(R.id.iv_friend_list);
		groupIcon = (ImageView) findViewById(R.id.iv_group_list);
	}

	/**
	 * true shows the fragment_friend icon and false shows the friend icon. setGroupTabSelected
	 * below works the same way with the group icons.
	 */
	final void setFriendTabSelected(boolean isSelected){
		if (isSelected) {
			friendIcon.setBackgroundResource(R.drawable.fragment_friend);
		} else {
			friendIcon.setBackgroundResource(R.drawable.friend);
		}
	}
	
	final void setGroupTabSelected(boolean isSelected) {
		if (isSelected) {
			groupIcon.setBackgroundResource(R.drawable.fragment_group);
		} else {
			groupIcon.setBackgroundResource(R.drawable.group);
		}
	}
	
	/**
	 * The listener is attached before the first page is chosen, and the icons are set directly to
	 * the friend-selected state to match page 0.
	 */
	private void initListeners() {
		pager.setOnPageChangeListener(new SelectToSendPageListener(this));
		pager.setCurrentItem(0);
		setFriendTabSelected(true);
		setGroupTabSelected(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_friend_list:
			// pager is set in initViews, which onCreate runs before any click can arrive.
			if (pager != null) {
				pager.setCurrentItem(0);
			}
			break;
		case R.id.layout_group_list:
			if (pager != null) {
				pager.setCurrentItem(1);
			}
			break;
		default:
			break;
		}
	}
}
