/*
 * Lets the user pick friends to put into a group. initViews reads an optional "group" extra. If
 * that group has entries, they back the adapter and the name field is locked; the field always
 * shows the group's sort key. The friend list is loaded by GetFriendListTask, whose result goes to
 * ContactsLoadCallback. Back runs exit, which opens GroupMembersActivity with the group when one
 * is set and then finishes this screen.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldefen.android.R;
import com.beldefen.android.adapter.ContactSelectAdapter;
import com.beldefen.android.model.Group;
import com.beldefen.android.task.GetFriendListTask;

import java.util.ArrayList;
import java.util.List;

public class SelectIntoGroupActivity extends TitleBarActivity {

	// 群成员
	private List members = new ArrayList();

	ContactSelectAdapter memberAdapter;
	private ListView listView;
	private LinearLayout emptyLayout;
	Button addButton;
	EditText groupNameEdit;
	String groupName;
	/**
	 * Stays null unless a "group" extra was passed.
	 */
	Group group = null;
	/**
	 * True only when the passed group came with at least one entry.
	 */
	boolean groupHasMembers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.layout_select_into_group_activity);
		init(this);
		// initViews runs first, so the views and adapter are set up before the friend list load
		// starts.
		initViews();
		loadContacts();
	}

	private void loadContacts() {
		GetFriendListTask loadFriendListTask = new GetFriendListTask(this);
		loadFriendListTask.setListener(new ContactsLoadCallback(this));
		loadFriendListTask.execute();
	}

	/**
	 * With a group, its members screen is opened under the "group" key. In every case this screen
	 * finishes.
	 */
	private void exit() {
		if (group != null) {
			Intent intent = new Intent(this, GroupMembersActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("group", group);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so exit replaces the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.api.JPushInterface.onResume(this);

		com.umeng.analytics.MobclickAgent.onPageStart(this.getString(R.string.add_friend_to_group));
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.api.JPushInterface.onPause(this);

		com.umeng.analytics.MobclickAgent.onPageEnd(this.getString(R.string.add_friend_to_group));
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	private void initViews() {
		groupNameEdit = (EditText) findViewById(R.id.et_group_name);

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			group = (Group) extras.getSerializable("group");
			if (group != null) {
				members = group.getEntries();
				// Null or empty entries leave the name field editable.
				if (members != null && members.size() > 0) {
					groupHasMembers = true;
					groupNameEdit.setEnabled(false);
				}
				groupNameEdit.setText(group.getSortKey());
			}
		}

		// members is the passed group's entries when there is a group, otherwise the empty list
		// set at its declaration.
		memberAdapter = new ContactSelectAdapter(this, members);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_contact);
		addButton = (Button) findViewById(R.id.btn_add);
		addButton.setOnClickListener(new GroupCreateClickListener(this));
		memberAdapter.setSelectionCountListener(new SelectCountListener(this));

		listView = (ListView) findViewById(R.id.lv_list);
		listView.setTextFilterEnabled(true);
		listView.setAdapter(memberAdapter);
	}
}
