/*
 * Configures a CameraCallbackBase for WelcomeActivity, asking for the front-facing camera and an
 * enabled disk cache, and keeps a reference to the activity.
 */
package com.beldefen.android.activity;

import android.content.Context;
import android.graphics.Bitmap;

import com.bitmap.loader.core.CameraCallbackBase;
import com.bitmap.loader.core.CameraImage;

class WelcomeCameraCallback extends CameraCallbackBase {

  final WelcomeActivity activity;
  
  public WelcomeCameraCallback(WelcomeActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public boolean useFrontFacingCamera() {
    return true;
  }

  @Override
  public boolean isDiskCacheEnabled() {
    return true;
  }
  
  @Override
  public void onImageLoaded(CameraImage image, Bitmap bitmap) {
    
  }
}
