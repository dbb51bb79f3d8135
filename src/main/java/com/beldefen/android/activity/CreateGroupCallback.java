/*
 * Reacts to a create-group task. The add button is disabled while the task runs and enabled again
 * when it ends. On success the screen closes with a success toast; otherwise a failure toast shows
 * and the screen stays open.
 */
package com.beldefen.android.activity;

import com.beldefen.android.R;
import com.beldefen.android.task.CreateGroupListener;
import com.beldefen.android.util.ToastUtils;

class CreateGroupCallback implements CreateGroupListener {

  final GroupCreateClickListener click;
  
  CreateGroupCallback(GroupCreateClickListener click) {
    this.click = click;
  }

  @Override
  public void onStart() {
    click.activity.addButton.setEnabled(false);
  }

  @Override
  public void onFinish(Boolean success) {
    click.activity.addButton.setEnabled(true);
    if (success) {
      click.activity.finish();
      ToastUtils.showToast(click.activity, click.activity.getString(R.string.add_group_successful));
    } else {
      ToastUtils.showToast(click.activity, click.activity.getString(R.string.add_group_failure));
    }
  }
}
