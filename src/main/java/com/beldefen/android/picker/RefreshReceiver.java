/*
 * Restarts CameraFragment's camera on each broadcast it receives. It closes the camera and pauses
 * the view, then reopens the camera and resumes the view. Nothing happens while cameraView is
 * null.
 */
package com.beldefen.android.picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver
{
    final CameraFragment camera;

    RefreshReceiver(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(camera.cameraView!=null){
            camera.closeCamera();
            camera.cameraView.onPause();
            camera.openCamera();
            camera.cameraView.onResume();
        }
    }
}
