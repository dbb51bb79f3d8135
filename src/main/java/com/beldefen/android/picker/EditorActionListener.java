package com.beldefen.android.picker;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener
{
    final CameraFragment camera;

    EditorActionListener(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        boolean flag = false;
        // Only IME_ACTION_DONE confirms the text and consumes the event. Other actions return false
        // and keep their default handling.
        if(actionId == EditorInfo.IME_ACTION_DONE)
        {
            camera.confirmText();
            flag = true;
        }
        return flag;
    }
}
