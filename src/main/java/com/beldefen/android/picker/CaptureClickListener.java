/*
 * Click handler that starts the fragment camera's autofocus; it does not capture a photo itself.
 */
package com.beldefen.android.picker;

import android.view.View;

class CaptureClickListener implements View.OnClickListener
{
    final CameraFragment camera;

    CaptureClickListener(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }
	@Override
	public void onClick(View view)
	{
        camera.cameraView.autoFocus();
	}
}
