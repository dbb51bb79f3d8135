/*
 * Handles the photo menu on the settings screen. After closing the menu, it logs an analytics
 * event and opens OpenCameraActivity in one of two modes. It then finishes the settings screen.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldefen.android.util.EventNames;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

  final SettingActivity activity;
  
  SettingItemClickListener(SettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    // Both entries finish the screen, so the menu is closed first.
    activity.photoMenuDialog.dismiss();
    // Position 0 opens the camera screen with select_type 2 and position 1 with select_type 3; any
    // other position only closes the menu.
    switch (position) {
      case 0:
        com.umeng.analytics.MobclickAgent.onEvent(activity, EventNames.btnTakeProfilePhotoClick);
        Intent cameraIntent = new Intent(activity, OpenCameraActivity.class);
        Bundle cameraBundle = new Bundle();
        cameraBundle.putInt("select_type", 2);
        cameraIntent.putExtras(cameraBundle);
        activity.startActivity(cameraIntent);
        // Finishing here means the settings screen is not on the back stack when the camera screen
        // closes.
        activity.finish();
        break;
      case 1:
        com.umeng.analytics.MobclickAgent.onEvent(activity, EventNames.btnUploadProfilePhotoClick);
        Intent galleryIntent = new Intent(activity, OpenCameraActivity.class);
        Bundle galleryBundle = new Bundle();
        galleryBundle.putInt("select_type", 3);
        galleryIntent.putExtras(galleryBundle);
        activity.startActivity(galleryIntent);
        activity.finish();
        break;
    }
  }
}
