/*
 * Lists the user's groups with checkboxes so a photo can be sent to them. onCreateView finds the
 * views. onActivityCreated attaches the search watcher, a checkable adapter whose count changes
 * drive GroupCountWatcher, and the send click handler. It then starts GroupListTask, whose
 * GroupLoadListener stores the result in groups and in the adapter. Sending goes through
 * GroupSendClickListener and PrepareSendTask.
 */
package com.beldefen.android.picker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldefen.android.R;
import com.beldefen.android.SendApplication;
import com.beldefen.android.adapter.GroupListAdapter;
import com.beldefen.android.task.GroupListTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupListFragment extends Fragment {

	/**
	 * Shared instance that getInstance creates lazily; synchronized access gives concurrent
	 * callers the same object.
	 */
	private static GroupListFragment instance;
	List groups;
	/**
	 * PrepareSendTask uses it to label each recipient with the send time as month-day and 24-hour
	 * time, with no year.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
	private ListView listView;
	GroupListAdapter adapter;
	private EditText searchEdit;
	LinearLayout sendLayout;
	Button sendButton;

	public static synchronized GroupListFragment getInstance() {
		if (instance == null) {
			instance = new GroupListFragment();
		}
		return instance;
	}

	/**
	 * groups is never null, even before any load has finished.
	 */
	public GroupListFragment() {
		groups = new ArrayList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.group_list_no_header, container,
				false);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		searchEdit.addTextChangedListener(new GroupSearchWatcher(this));
		adapter = new GroupListAdapter(getActivity());
		adapter.setCheckable(true);
		adapter.setGroupCountListener(new GroupCountWatcher(this));
		listView.setAdapter(adapter);
		sendButton.setOnClickListener(new GroupSendClickListener(this));
		// Loading starts only after the adapter exists, because GroupLoadListener writes the
		// result into it.
		loadGroups();
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.lv_list);
		listView.setTextFilterEnabled(true);
		searchEdit = (EditText) view.findViewById(R.id.et_keyword);
		sendLayout = (LinearLayout) view.findViewById(R.id.layout_send);
		sendButton = (Button) view.findViewById(R.id.btn_send);
	}

	private void loadGroups() {
		GroupListTask task = new GroupListTask(
				SendApplication.getInstance().getContext());
		task.setListener(new GroupLoadListener(this));
		task.execute();
	}

}
