/*
 * Lists the phone's contacts that have a number, with a search box and a letter index along the
 * right side. onCreate builds the views, creates a Handler and a HideIndexLetterRunnable, adds a
 * floating overlay TextView straight to the window manager, and then starts LoadContactsTask.
 * queryContacts reads the phone rows in localized sort-key order and turns each row with a number
 * into a Profile. It stores the list in contacts and builds letterPositions and sectionLetters for
 * the index. onDestroy removes the overlay that initOverlay added.
 */
package com.beldefen.android.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.adapter.ContactListAdapter;
import com.beldefen.android.model.Profile;
import com.beldefen.android.util.StringUtils;
import com.beldefen.android.widget.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectContactActivity extends TitleBarActivity{

	/**
	 * Declared before projection, so it is already set when the static initializer builds that
	 * array. queryContacts reads the projection by position (0 name, 1 number, 2 photo id, 3
	 * contact id, 4 sort key), so reordering it changes what each Profile field gets.
	 */
	private static String sortKeyColumn = Contacts.SORT_KEY_PRIMARY;
	// 查询联系人数据库的一些列
	private static final String[] projection = new String[] { Contacts.DISPLAY_NAME, // 0
			Phone.NUMBER, // 1
			Phone.PHOTO_ID, Phone.CONTACT_ID, // 3
			sortKeyColumn, };
	private LoadContactsTask loadTask;
	private LetterListView letterListView;
	Handler handler;
	TextView overlayView;
	/**
	 * Maps each index letter to the list position where its section starts. sectionLetters has one
	 * slot per contact, and only positions that begin a new letter are non-null.
	 */
	HashMap letterPositions;
	// 右侧字母栏数组
	String[] sectionLetters;
	HideIndexLetterRunnable hideOverlayTask; 
	private WindowManager windowManager;
	/**
	 * Set when queryContacts throws while reading rows or building the index.
	 */
	Exception loadError;
	
	// 查询到的联系人
	List contacts = new ArrayList();
	
	LinearLayout emptyLayout;
	ContactListAdapter contactAdapter;
	ListView listView;

	private EditText searchBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The keyboard stays hidden on entry even though the screen has a search box.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.layout_select_contact_activity);
		init(this);
		
		initViews();
		
		handler = new Handler();
		hideOverlayTask = new HideIndexLetterRunnable(this);
		
		initOverlay();
		// 查询联系人
		loadContacts();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.api.JPushInterface.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart(this.getString(R.string.address_book));
        com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.api.JPushInterface.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd(this.getString(R.string.address_book));
        com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay was added directly to the window manager, so it is removed here when the
		// screen goes away, if it was added.
		if (overlayView != null) {
			windowManager.removeView(overlayView);
		}
	}

	/**
	 * A new task starts when there is none, the last one finished, or the running one could be
	 * cancelled. For a running task, cancel(true) returning true lets the replacement start;
	 * otherwise no new load begins.
	 */
	private void loadContacts(){
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED
				|| loadTask.cancel(true) || loadTask.isCancelled()) {
			loadTask = (LoadContactsTask) new LoadContactsTask(this).execute(new Void[0]);
		}
	}

	private void initViews(){
		contactAdapter = new ContactListAdapter(this);
		searchBox = (EditText) findViewById(R.id.et_keyword);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));

		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_contact);
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setTextFilterEnabled(true);
		listView.setAdapter(contactAdapter);
		// 右侧的联系人首字母列表
		letterListView = (LetterListView) findViewById(R.id.letterListView);
		letterListView.setOnTouchingLetterChangedListener(new ContactIndexListener(this));
	}
	
	// 初始化
	private void initOverlay() {
		// On any failure overlayView becomes null, so onDestroy skips removeView. The flags make
		// the overlay ignore touches and focus, so taps reach the list underneath. It starts
		// invisible.
		try {
			overlayView = (TextView) LayoutInflater.from(this).inflate(
					R.layout.list_contents_overlay, null);
			overlayView.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(overlayView, lp);			
		} catch (Exception e) {
			overlayView = null;
		}
	}

	/**
	 * Returns null and records the exception in loadError when reading fails. When the resolver
	 * gives no cursor, it returns an empty list and leaves contacts and the index unchanged.
	 */
	final List queryContacts() {
		List contactList = new ArrayList();
		// 查询联系人

		Cursor cursor = this.getContentResolver().query( Phone.CONTENT_URI, projection, null,
						null, Contacts.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
		
		if (cursor != null) {
			try {
				String name;
				String phone;
				String key;
				Long id;
				while (cursor.moveToNext()) {
					phone = cursor.getString(1);
					// Rows with an empty number are skipped.
					if (!TextUtils.isEmpty(phone)) {
						name = cursor.getString(0);
						id = cursor.getLong(3);
						key = cursor.getString(4);
						// Fields are filled as set here: the number without spaces goes into email
						// and the sort key into phone. getPhone below therefore reads the sort
						// key.
						Profile profile = new Profile();
						profile.setName(name);
						phone = phone.replaceAll(" ", "");
						profile.setEmail(phone);
						profile.setUserId(id);
						profile.setPhone(key);
						contactList.add(profile);
					}
				}
				cursor.close();
				contacts = contactList;

				int size = contactList.size();
				letterPositions = new HashMap();
				sectionLetters = new String[size];
				String pre;
				String cur;
				
				// Example: sort keys whose index letters are A, A, B give letterPositions {A→0,
				// B→2} and sectionLetters [A, null, B]. The " " used before the first row makes
				// row 0 start a section unless its letter is itself " ".
				for (int i = 0; i < size; i++) {
					cur = StringUtils.getIndexLetter(((Profile) contactList.get(i)).getPhone());
					pre = i - 1 >= 0 ? StringUtils.getIndexLetter(((Profile) contactList.get(i -1)).getPhone()) : " ";
					if (!pre.equals(cur)) {
						String firstLetter = StringUtils.getIndexLetter(((Profile) contactList.get(i)).getPhone());
						letterPositions.put(firstLetter, i);
						sectionLetters[i] = firstLetter;
					}
				}
			} catch (Exception e) {
				this.loadError = e;
				return null;
			}
		}

		return contactList;
	}
}
