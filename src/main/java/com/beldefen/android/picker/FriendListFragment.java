/*
 * Shows the user's friends so that photo recipients can be picked, with a keyword filter, a letter
 * bar and a floating letter overlay. onCreateView builds the views and adds the overlay to the
 * window. onActivityCreated wires the adapter and starts GetFriendListTask; its FriendLoadListener
 * stores the result, calls indexLetters and fills the adapter. Selection changes go to
 * SendCountListener and the send button goes to SendClickListener. Letter touches go to
 * LetterChangedListener, which jumps the list and shows the overlay until HideOverlayTask runs on
 * the shared handler.
 */
package com.beldefen.android.picker;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.adapter.WantToSendFriendAdapter;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.task.GetFriendListTask;
import com.beldefen.android.util.StringUtils;
import com.beldefen.android.widget.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendListFragment extends Fragment {
	/**
	 * Shared instance that getInstance creates lazily on the first call.
	 */
	private static FriendListFragment instance;

	WantToSendFriendAdapter adapter;
	ListView listView;
	/**
	 * Package-visible so that SendCountListener can show or hide it and relabel sendButton.
	 */
	LinearLayout sendLayout;
	Button sendButton;
	private EditText keywordEdit;
	private LinearLayout noContactLayout;
	/**
	 * Starts empty so indexLetters and the list work before any load finishes. FriendLoadListener
	 * replaces it with the loaded list.
	 */
	List friendList = new ArrayList();
	private WindowManager windowManager;
	private RelativeLayout dataLayout;
	private LetterListView letterView;
	/**
	 * Maps a section's index letter to that section's first row. LetterChangedListener uses it to
	 * jump the list.
	 */
	HashMap letterPositions = new HashMap();
	/**
	 * Overlay text for each row: the index letter at rows that start a section, and null
	 * elsewhere.
	 */
	String[] letters;
	Handler handler;
	TextView overlayView;
	HideOverlayTask hideOverlayTask;

	public static synchronized FriendListFragment getInstance() {
		if (instance == null) {
			instance = new FriendListFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.friend_list_without_header,
				container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// overlayView is non-null only when addView succeeded, since showOverlay sets it to null
		// on any exception. The view lives in the window rather than in the fragment's views, so
		// it has to be removed here.
		if (overlayView != null) {
			windowManager.removeView(overlayView);
		}
	}

	private void initViews(View view) {
		keywordEdit = (EditText) view.findViewById(R.id.et_keyword);
		noContactLayout = (LinearLayout) view
				.findViewById(R.id.layout_no_contact);
		sendLayout = (LinearLayout) view.findViewById(R.id.layout_send);
		dataLayout = (RelativeLayout) view.findViewById(R.id.data_view);

		sendButton = (Button) view.findViewById(R.id.btn_send);
		sendButton.setOnClickListener(new SendClickListener(this));
		listView = (ListView) view.findViewById(R.id.lv_list);
		listView.setTextFilterEnabled(true);

		letterView = (LetterListView) view.findViewById(R.id.letterListView);
		letterView
				.setOnTouchingLetterChangedListener(new LetterChangedListener(
						this));
		// Created on the main thread during onCreateView. LetterChangedListener uses it to post
		// and cancel hideOverlayTask.
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask(this);

		showOverlay();
	}

	/**
	 * Adds the letter overlay straight to the activity's window as a wrap-content, translucent
	 * view that takes no touches or focus. It starts invisible. Any failure leaves overlayView
	 * null.
	 */
	private void showOverlay() {
		try {
			overlayView = (TextView) LayoutInflater.from(getActivity())
					.inflate(R.layout.list_contents_overlay, null);
			overlayView.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) getActivity().getSystemService(
					Context.WINDOW_SERVICE);
			windowManager.addView(overlayView, lp);
		} catch (Exception e) {
			overlayView = null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter is set up before loadFriends. FriendLoadListener calls adapter.setItems
		// when the task finishes.
		adapter = new WantToSendFriendAdapter(getActivity());
		adapter.setOnSelectionChangedListener(new SendCountListener(this));
		listView.setAdapter(adapter);
		keywordEdit.addTextChangedListener(new KeywordTextWatcher(this));

		loadFriends();
	}

	/**
	 * Fills letterPositions and letters for the letter bar, the way SelectContactActivity does for
	 * contacts: a section starts only where the index letter of getDescription (the letter the
	 * rows' headers show) differs from the previous row's. Letters A, A, B give letterPositions
	 * {A=0, B=2} and letters [A, null, B].
	 */
	final void indexLetters() {
		int size = friendList.size();
		letterPositions = new HashMap();
		letters = new String[size];
		String pre;
		String cur;
		for (int i = 0; i < size; i++) {
			cur = StringUtils.getIndexLetter(((BaseItem) friendList.get(i)).getDescription());
			// Row 0 is compared against " ", so the first row starts a section unless its own
			// index letter is " ".
			pre = i - 1 >= 0 ? StringUtils.getIndexLetter(((BaseItem) friendList.get(i - 1)).getDescription()) : " ";
			if (!pre.equals(cur)) {
				// When a letter appears again after a different one, put replaces its position:
				// letters A, B, A give {A=2, B=1}.
				letterPositions.put(cur, i);
				letters[i] = cur;
			}
		}
	}

	/**
	 * Runs GetFriendListTask with this fragment's activity; the result arrives through
	 * FriendLoadListener.
	 */
	private void loadFriends() {
		GetFriendListTask task = new GetFriendListTask(getActivity());
		task.setListener(new FriendLoadListener(this));
		task.execute();
	}
}
