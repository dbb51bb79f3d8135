/*
 * Keeps the group picker's add button in step with how many friends are checked.
 */
package com.beldefen.android.activity;

import android.view.View;

import com.beldefen.android.R;
import com.beldefen.android.adapter.SelectionCountListener;

class SelectCountListener implements SelectionCountListener {

  final SelectIntoGroupActivity activity;
  
  SelectCountListener(SelectIntoGroupActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onSelectionCountChanged(int count) {
    // A count of 0 hides the button; otherwise the button shows with the add label followed by the
    // count, such as (3) for three friends.
    if (count == 0) {
      activity.addButton.setVisibility(View.GONE);
    } else {
      activity.addButton.setVisibility(View.VISIBLE);
    }
    activity.addButton.setText(activity.getString(R.string.btn_text_add) + "(" + count + ")");
  }
}
