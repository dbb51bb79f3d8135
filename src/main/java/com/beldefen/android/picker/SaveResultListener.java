/*
 * Reports a gallery save to the user for CameraFragment. onStart disables the save control and
 * toasts "Saving...". onResult re-enables the control and toasts on success; a failed save
 * re-enables it without any message.
 */
package com.beldefen.android.picker;

import com.beldefen.android.SendApplication;
import com.beldefen.android.task.SaveImageListener;
import com.beldefen.android.util.ToastUtils;

class SaveResultListener implements SaveImageListener
{
    final CameraFragment camera;

    SaveResultListener(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }

    @Override
    public void onResult(boolean success)
    {
        camera.saveView.setEnabled(true);
        if(success)
        {
            ToastUtils.showToast(SendApplication.getInstance().getContext(), "Saved to gallery.");
        } 
    }

    @Override
    public void onStart()
    {
        camera.saveView.setEnabled(false);
        ToastUtils.showToast(SendApplication.getInstance().getContext(), "Saving...");
    }
}
