/*
 * Settings screen. It shows the stored username, nickname and email (refreshed on each onResume),
 * two switches, the avatar, a logout button and links to UpdateInfoActivity. loadProfilePhoto uses
 * the image Uri the screen was started with, if any: it stores that path as the avatar, shows it
 * and uploads PNG bytes through UploadAvatarTask with SettingCallback. Otherwise it shows the
 * stored avatar, either from the web with Picasso or from a local file. The photo menu dialog
 * offers taking or choosing a picture through SettingItemClickListener. Each switch flips its
 * stored flag and the view's selected state.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.LogoutTask;
import com.beldefen.android.task.UploadAvatarTask;
import com.beldefen.android.util.BitmapUtils;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.widget.CircleImageView;
import com.beldefen.android.widget.PhotoMenuDialog;

public class SettingActivity extends TitleBarActivity implements View.OnClickListener {

	private Button logoutButton;

	private TextView usernameView;
	private TextView nicknameView;
	private TextView emailView;
	private CircleImageView profileImageView;
	private LinearLayout profilePhotoLayout;
	
	// 弹出框 预览  拍照或者 选择图片 
	PhotoMenuDialog photoMenuDialog;

	// 修改部分
	private LinearLayout changePasswordLayout;
	private LinearLayout changeNicknameLayout;
	private LinearLayout changeEmailLayout;
	
	// 保存照片
	private ImageView savePhotoSwitch;
	// 需要对方加好友吗,
	private ImageView needConfirmSwitch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		
		init(this);
		initViews();
		initPhotoMenu();
		loadProfilePhoto();
		
	}

	private void exit() {
		this.finish();
	}

	/**
	 * Called from onResume, so values stored while another screen was on top appear on return.
	 */
	private void showProfile() {
		usernameView.setText(LocalDataStore.getUsername());
		nicknameView.setText(LocalDataStore.getNickname());
		emailView.setText(LocalDataStore.getEmail());
	}

	private void initViews() {
		usernameView = (TextView) findViewById(R.id.tv_username);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		emailView = (TextView) findViewById(R.id.tv_email);
		
		// 保存照片
		savePhotoSwitch = (ImageView) findViewById(R.id.iv_save_photo);
		// The switch's selected state mirrors the stored flag. onClick flips both together.
		savePhotoSwitch.setSelected(LocalDataStore.isSavePhoto());
		savePhotoSwitch.setOnClickListener(this);

		// 需要对方加好友吗,
		needConfirmSwitch = (ImageView) findViewById(R.id.iv_need_confirm);
		needConfirmSwitch.setSelected(LocalDataStore.isConfirmFriendAdd());
		needConfirmSwitch.setOnClickListener(this);

		profileImageView = (CircleImageView) findViewById(R.id.iv_profile_photo);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);

		profilePhotoLayout = (LinearLayout) findViewById(R.id.layout_profile_photo);
		profilePhotoLayout.setOnClickListener(this);
		changePasswordLayout = (LinearLayout) findViewById(R.id.layout_change_password);
		changePasswordLayout.setOnClickListener(this);
		changeNicknameLayout = (LinearLayout) findViewById(R.id.layout_change_nickname);
		changeNicknameLayout.setOnClickListener(this);
		changeEmailLayout = (LinearLayout) findViewById(R.id.layout_change_email);
		changeEmailLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.api.JPushInterface.onResume(this);

		com.umeng.analytics.MobclickAgent.onPageStart("SettingActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
		
		showProfile();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.api.JPushInterface.onPause(this);
		
		com.umeng.analytics.MobclickAgent.onPageEnd("SettingActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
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

	/**
	 * The avatar path is stored before the null check, so it is saved even when the bitmap fails
	 * to load.
	 */
	private void loadProfilePhoto() {
		Uri imageUri = this.getIntent().getData();
		if (imageUri != null) {
			Bitmap photo = BitmapUtils.loadBitmap(imageUri);
			LocalDataStore.setAvatarUrl(BitmapUtils.getFilePath(this, imageUri));
			if (photo != null) {
				// The PNG bytes are made at quality 100 and sent to the upload task.
				// SettingCallback receives its result.
				byte[] bitmapData = BitmapUtils.bitmapToPngBytes( photo, 100 );
				profileImageView.setImageBitmap(photo);
				UploadAvatarTask uploadAvatarTask = new UploadAvatarTask();
				uploadAvatarTask.setListener(new SettingCallback(this));
				uploadAvatarTask.upload(bitmapData);
			}
		} else {
			try {
				if (LocalDataStore.getAvatarUrl().indexOf("http://") != -1) {
					com.squareup.picasso.Picasso.with(this).load(LocalDataStore.getAvatarUrl())
							.into(profileImageView);
				} else {
					Bitmap bitmap = BitmapFactory.decodeFile(LocalDataStore .getAvatarUrl());
					if (bitmap != null) {
						profileImageView.setImageBitmap(bitmap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initPhotoMenu() {
		photoMenuDialog = new PhotoMenuDialog(this, R.style.dialog);
		photoMenuDialog.setCanceledOnTouchOutside(true);
		photoMenuDialog.getTitleView().setText( getResources().getString(R.string.menu_selete_label));
		// Items are added in this order, so taking a photo is position 0 and uploading is position
		// 1.
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.icon_menu_item);
		adapter.add(getString(R.string.menu_take_photo));
		adapter.add(getString(R.string.menu_upload_photo));
		photoMenuDialog.getListView().setAdapter(adapter);
		photoMenuDialog.getListView().setOnItemClickListener(new SettingItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_logout:
			// finish() does not leave onClick, so after the local data is cleared the close
			// broadcast, the start of WelcomeActivity and the logout task still run, in that
			// order. The task is made first: it takes the session to end before it is cleared.
			com.umeng.analytics.MobclickAgent.onEvent(this, EventNames.btnLogoutClick);
			LogoutTask logoutTask = new LogoutTask();
			LocalDataStore.clearLocalData();
			this.finish();

			intent = new Intent("com.beldefen.android.intent.action.CLOSE_MAINACTIVITY");
			this.sendBroadcast(intent);
			intent = new Intent(this, WelcomeActivity.class);
			this.startActivity(intent);

			logoutTask.execute();
			break;
		case R.id.layout_profile_photo:
			if (photoMenuDialog != null) {
				photoMenuDialog.show();
			}
			break;
		case R.id.layout_change_nickname:
			// The title extra also picks the edit mode in UpdateInfoActivity: the nickname string
			// shows the nickname field.
			intent = new Intent(this, UpdateInfoActivity.class);
			intent.putExtra("title", getString(R.string.nickname));
			intent.putExtra("tips", getString(R.string.tips_update_nickname));
			this.startActivity(intent);
			break;
		case R.id.layout_change_email:
			intent = new Intent(this, UpdateInfoActivity.class);
			intent.putExtra("title", getString(R.string.email));
			intent.putExtra("tips", getString(R.string.tips_update_email));
			this.startActivity(intent);
			break;
		case R.id.iv_save_photo:
			// The new value is derived from the stored flag rather than from the view, so the two
			// cannot drift apart.
			boolean isSavePhoto = !LocalDataStore.isSavePhoto();
			savePhotoSwitch.setSelected(isSavePhoto);
			LocalDataStore.setSavePhoto(isSavePhoto);
			if (isSavePhoto) {
				com.umeng.analytics.MobclickAgent.onEvent(this, EventNames.switchOnSaveSendOutPhoto);
			} else {
				com.umeng.analytics.MobclickAgent.onEvent(this, EventNames.switchOffSaveSendOutPhoto);
			}
			break;
		case R.id.iv_need_confirm:
			boolean isNeedConfirm = !LocalDataStore.isConfirmFriendAdd();
			needConfirmSwitch.setSelected(isNeedConfirm);
			LocalDataStore.setConfirmFriendAdd(isNeedConfirm);
			break;
		default:
			break;
		}
	}

}
