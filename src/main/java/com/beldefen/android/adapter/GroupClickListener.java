/*
 * GroupListAdapter.getView binds this listener to each group row. In checkable mode it keeps the
 * adapter's selectedGroups map and the row's checkbox in step and starts a member fetch for a
 * group with no entries. It then reports the new count to the count listener.
 */
package com.beldefen.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.beldefen.android.R;
import com.beldefen.android.activity.GroupMembersActivity;
import com.beldefen.android.model.Group;
import com.beldefen.android.task.GroupFriendListTask;

/**
 * A group row tap: ticks or unticks the group in checkable mode, otherwise opens
 * GroupMembersActivity with the group under "group".
 */
class GroupClickListener implements View.OnClickListener {
	final GroupListAdapter adapter;
	final Group group;

	GroupClickListener(GroupListAdapter adapter, Group group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		if (adapter.checkable) {
			CheckBox cb = (CheckBox) v.findViewById(R.id.cb_select);
			// The map is keyed by getName, so two groups with the same name share one tick.
			if (adapter.selectedGroups.containsKey(group.getName())) {
				adapter.selectedGroups.remove(group.getName());
				cb.setChecked(false);
			} else {
				adapter.selectedGroups.put(group.getName(), group);
				cb.setChecked(true);
				// The send expands a group through its entries; members not fetched yet are
				// fetched into the group now. The send task runs after this one on the same
				// serial executor.
				if (group.getEntries().size() == 0) {
					GroupFriendListTask task = new GroupFriendListTask(adapter.context);
					task.setGroup(group);
					task.execute();
				}
			}
			// The count goes out after both ticking and unticking; for example, ticking a second
			// group reports 2.
			if (adapter.groupCountListener != null) {
				adapter.groupCountListener.onCountChanged(adapter.selectedGroups.size());
			}
		} else {
			Intent intent = new Intent(adapter.context, GroupMembersActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("group", group);
			intent.putExtras(b);
			adapter.context.startActivity(intent);
		}
	}
}
