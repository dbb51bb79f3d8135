/*
 * A one-field editor for either the nickname or the email. The title and tips come from intent
 * extras. A title equal to the email string shows the email field filled from LocalDataStore; any
 * other title shows the nickname field. UpdateInfoClickListener receives this activity and handles
 * the save button. The keyboard opens with the screen.
 */
package com.beldefen.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.storage.LocalDataStore;

public class UpdateInfoActivity extends TitleBarActivity {

	String title;
	private String tips;
	EditText nicknameEdit;
	EditText emailEdit;
	Button saveButton;
	private TextView tipsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		// The keyboard mode is set before super.onCreate so it applies when the window first
		// shows.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_info_activity);


		if (getIntent() != null) {
			title = this.getIntent().getStringExtra("title");
			this.tips = this.getIntent().getStringExtra("tips");
		}
		// title is the text shown in the title bar and also picks the edit mode below.
		this.initWithTitle(this, title);

		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new UpdateInfoClickListener(this));

		tipsView = (TextView) findViewById(R.id.tv_tips);
		// A missing "tips" extra leaves the tips view empty.
		tipsView.setText(tips);

		nicknameEdit = (EditText) findViewById(R.id.et_nickname);
		nicknameEdit.findFocus();

		emailEdit = (EditText) findViewById(R.id.et_email);
		emailEdit.findFocus();

		// The email title edits the email; any other title edits the nickname. title must not be
		// null here.
		if (title.equals(this.getString(R.string.email))) {
			nicknameEdit.setVisibility(View.GONE);
			emailEdit.setVisibility(View.VISIBLE);
			emailEdit.setText(LocalDataStore.getEmail());
		} else {
			nicknameEdit.setVisibility(View.VISIBLE);
			emailEdit.setVisibility(View.GONE);
			nicknameEdit.setText(LocalDataStore.getNickname());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.api.JPushInterface.onResume(this);

		com.umeng.analytics.MobclickAgent.onPageStart("UpdateInfoActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.api.JPushInterface.onPause(this);

		com.umeng.analytics.MobclickAgent.onPageEnd("UpdateInfoActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
