package com.beldefen.android.picker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.SendApplication;
import com.beldefen.android.adapter.ChatListAdapter;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.SendPictureTask;
import com.beldefen.android.widget.PullRefreshLayout;
import com.beldefen.android.widget.PullRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chat list that uploads the captured photo to the friends passed in under "needSendList". Any
 * upload task still running is cancelled in onDestroy().
 */
public class ChatFriendListFragment extends Fragment implements
		PullRefreshListener {
	private static ChatFriendListFragment instance;
	private PullRefreshLayout refreshLayout;
	/**
	 * Filled only from the "needSendList" map in the fragment's bundle. It stays null when no map
	 * was passed.
	 */
	List<ContentItem> friendList = null;
	HashMap pictureMap;
	int pictureCount;
	private ListView listView;
	ChatListAdapter adapter;
	List<ContentItem> chatFriends = null;
	RelativeLayout sendLayout;
	private int sendLayoutHeight;
	ItemClickListener selectListener;
	TextView tipsText;
	TextView errorText;
	ProgressBar progressBar;
	boolean loading = false;
	boolean refreshing = false;
	private SendPictureTask sendTask;
	Refreshable closeListener;

	public ChatFriendListFragment() {
		setArguments(new Bundle());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			com.umeng.update.UmengUpdateAgent.update(SendApplication.getInstance().getContext());
		}
	}

	/**
	 * An upload starts only when both a friend map and SendApplication.capturedPhoto are present.
	 * LoadTask runs only with a non-null getActivity(), no load in progress, and a pictureMap.
	 */
	public void restoreFromBundle(Bundle bundle) {

		if (bundle != null) {
			HashMap pictures = (HashMap) bundle.get("needSendList");
			if (pictures != null) {
				// The map's keys are dropped, and list order follows the HashMap's iteration
				// order.
				friendList = new ArrayList(pictures.values());
				// The list is taken out of the bundle, so the fragment's arguments do not send the
				// next photo to it again when another MainActivity is built.
				bundle.remove("needSendList");
			}
			if (pictures != null && SendApplication.capturedPhoto != null) {
				startSendTask();
			}
			pictureMap = (HashMap) bundle.getSerializable("pictureFromFriendHashMap");
		}
		if (getActivity() != null && !loading && pictureMap != null)
			(new LoadTask(this)).execute(new Void[0]);
	}

	public static synchronized ChatFriendListFragment getInstance() {
		if (instance == null) {
			instance = new ChatFriendListFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_friend_list, container,
				false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sendTask != null)
			sendTask.cancel(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter = new ChatListAdapter(getActivity());
		listView.setAdapter(adapter);
		// The stored chat list becomes both the adapter items and the list that
		// FriendRemoveListener edits.
		chatFriends = LocalDataStore.loadChatFriendList(getActivity());
		adapter.setItems(chatFriends);
		adapter.setChatOptionListener(new FriendSelectListener(this));
		adapter.setChatDeleteListener(new FriendRemoveListener(this));
		restoreFromBundle(getArguments());
	}

	private void initViews(View view) {
		initTitleBar(view);
		refreshLayout = (PullRefreshLayout) view
				.findViewById(R.id.pull_view_main);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) view.findViewById(R.id.listview);
		sendLayout = (RelativeLayout) view.findViewById(R.id.layout_send_view);
		sendLayoutHeight = sendLayout.getHeight();
		tipsText = (TextView) view.findViewById(R.id.tv_tips);
		errorText = (TextView) view.findViewById(R.id.tv_error);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_adding);
		sendLayout.setVisibility(View.GONE);

	}

	public void setSelectListener(ItemClickListener listener) {
		selectListener = listener;
	}

	/**
	 * While refreshing is true, or when the store holds no pictures, nothing reloads and
	 * pictureMap is kept. The spinner is always stopped at once.
	 */
	@Override
	public void onRefresh() {
		if (!refreshing) {
			HashMap map = LocalDataStore.loadReceivedPictureList(getActivity());
			if (map.size() > 0) {
				pictureMap = map;
				(new LoadTask(this)).execute(new Void[0]);
			}
		}
		refreshLayout.setRefreshing(false);
	}

	public void setOnCloseListener(Refreshable refreshable) {
		closeListener = refreshable;
	}

	private void initTitleBar(View view) {
		LinearLayout backLayout = (LinearLayout) view
				.findViewById(R.id.layout_back);
		backLayout.setOnClickListener(new BackClickListener(this));

		ImageView imageNext = (ImageView) view.findViewById(R.id.iv_next);
		imageNext.setVisibility(View.GONE);

		TextView textTitle = (TextView) view.findViewById(R.id.tv_title);

		textTitle.setText(getString(R.string.chat_friend_list));
	}

	/**
	 * Uploads capturedPhoto for friendList. A copy of chatFriends is passed as the list of
	 * pictures already sent.
	 */
	final void startSendTask() {
		// a new task starts only when no task is running or the running one was cancelled
		if (sendTask != null && sendTask.getStatus() != AsyncTask.Status.FINISHED) {
			if (!sendTask.cancel(true) && !sendTask.isCancelled())
				return;
		}
		// The task is fully configured before startUpload is called.
		sendTask = new SendPictureTask();
		sendTask.setListener(new SelectionUpdater(this));
		sendTask.setPictures(friendList);
		// A copy: the task adds to it off the main thread, and chatFriends is the list the
		// chat list shows (SelectionUpdater puts the result into it on the main thread).
		sendTask.setSentPictures(new ArrayList(chatFriends));
		sendTask.startUpload(SendApplication.capturedPhoto);
	}

}
