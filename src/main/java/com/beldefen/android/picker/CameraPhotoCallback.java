/*
 * Adapts CameraCallbackBase to CameraFragment. The camera facing follows the fragment's
 * usingFrontCamera flag, and disk caching is always on. Each loaded image becomes
 * SendApplication.capturedPhoto before onPhotoTaken is called.
 */
package com.beldefen.android.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.beldefen.android.SendApplication;
import com.bitmap.loader.core.CameraCallbackBase;
import com.bitmap.loader.core.CameraImage;

class CameraPhotoCallback extends CameraCallbackBase
{

    final CameraFragment camera;
    @Override
    public boolean useFrontFacingCamera()
    {
    	Log.i("CameraFragment" , "useFrontFacingCamera:" + camera.usingFrontCamera);
        // The flag is read on every call, so a change to usingFrontCamera applies the next time
        // the base class asks.
        return camera.usingFrontCamera;
    }

    @Override
    public boolean isDiskCacheEnabled()
    {
        return true;
    }

    @Override
    public void onImageLoaded(CameraImage cameraImage, Bitmap bitmap)
    {
    	camera.cameraViewAttached=true;
        SendApplication.capturedPhoto = bitmap;
        camera.onPhotoTaken();
    }

    public CameraPhotoCallback(CameraFragment fragment, Context context)
    {
        super(context);
        camera = fragment;
    }
}
