/*
 * Drives the group screen around an add-user-to-group task. onStart shows loading and disables the
 * add button; onFinish restores both. Given a group, it then opens that group's member screen and
 * closes this one; on null it shows a failure toast.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.beldefen.android.R;
import com.beldefen.android.model.Group;
import com.beldefen.android.task.AddUserToGroupListener;
import com.beldefen.android.util.ToastUtils;

class AddToGroupCallback implements AddUserToGroupListener {

  final GroupCreateClickListener click;
  
  AddToGroupCallback(GroupCreateClickListener click) {
    this.click = click;
  }
  
  @Override
  public void onStart() {
    click.activity.showLoading(true);
    click.activity.addButton.setEnabled(false);
  }

  @Override
  public void onFinish(Group group) {
    click.activity.showLoading(false);
    click.activity.addButton.setEnabled(true);
    
    // A null group is the only failure signal; the listener carries no separate error value.
    if (group != null) {
      // start GroupMembersActivity.
      Intent intent = new Intent(click.activity, GroupMembersActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("group", group);
      intent.putExtras(bundle);
      click.activity.startActivity(intent);
      // finish follows startActivity, so this screen leaves the back stack and Back goes past it.
      click.activity.finish();
    } else {
      ToastUtils.showToast(click.activity, click.activity.getString(R.string.add_group_failure));
    }
  }
}
