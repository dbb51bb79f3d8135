package com.beldefen.android.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.beldefen.android.SendApplication;

class CameraPhotoCallback extends com.b.a.a.o
{

    final CameraFragment camera;
    @Override
    public boolean k()
    {
    	// usingFrontCamera is read on every call, so changing it takes effect at the next query.
    	Log.i("CameraFragment" , "useFrontFacingCamera:" + camera.usingFrontCamera);
        return camera.usingFrontCamera;
    }

    @Override
    public boolean g()
    {
        return true;
    }

    @Override
    public void a(com.b.a.a.m cameraimage, Bitmap bitmap)
    {
    	// The bitmap is stored in SendApplication.capturedPhoto before onPhotoTaken runs.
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
