/*
 * Gives the caption input a TextWatcher whose three callbacks do nothing, so typing changes
 * nothing else until the caption is read. It is built with the CameraFragment it belongs to.
 */
package com.beldefen.android.picker;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher on the caption input. The caption is read only when it is confirmed (confirmText) or
 * when the photo is saved or sent, so typing itself needs no work.
 */
class TextWatcherAdapter implements TextWatcher
{
    final CameraFragment camera;

    TextWatcherAdapter(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
