/*
 * Handles the confirm button of the group picker. After logging an analytics event, it checks the
 * group name and collects the checked friends from the member adapter. It then either adds them to
 * the activity's existing group or creates a new group with them. Results come back through
 * AddToGroupCallback or CreateGroupCallback, each of which gets this listener.
 */
package com.beldefen.android.activity;

import android.view.View;

import com.beldefen.android.R;
import com.beldefen.android.task.AddUserToGroupTask;
import com.beldefen.android.task.CreateGroupTask;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

class GroupCreateClickListener implements View.OnClickListener {

  final SelectIntoGroupActivity activity;
  
  GroupCreateClickListener(SelectIntoGroupActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    com.umeng.analytics.MobclickAgent.onEvent(activity, EventNames.btnAddNewGroupClick);
    
    // Only an exactly empty name is refused; a name made only of spaces passes and is stored as
    // typed.
    if (!activity.groupNameEdit.getText().toString().equals("")) {
      activity.groupName = activity.groupNameEdit.getText().toString();
      if (activity.memberAdapter != null) {
        HashMap selectedFriends = activity.memberAdapter.getSelectedItems();
        if (selectedFriends != null) {
          // The values of the selection map become the member list, so an empty selection still
          // starts a task with no members.
          ArrayList selectedMembers = new ArrayList(selectedFriends.values());
          // groupHasMembers picks the path: true adds the members to activity.group, and false
          // creates a new group named groupName.
          if (activity.groupHasMembers) {
            // add to existing group.
            AddUserToGroupTask task = new AddUserToGroupTask(activity);
            task.setGroup(activity.group);
            task.setSelectedUsers(selectedMembers);
            task.setListener(new AddToGroupCallback(this));
            task.execute(new Void[0]);
          } else {
            CreateGroupTask createTask = new CreateGroupTask(activity);
            createTask.setGroupName(activity.groupName);
            createTask.setMembers(selectedMembers);
            createTask.setListener(new CreateGroupCallback(this));
            createTask.execute(new Void[0]);
          }
        }
      }
    } else {
      ToastUtils.showToast(activity, activity.getString(R.string.request_group_name));
      activity.groupNameEdit.requestFocus();
    }
  }
}
