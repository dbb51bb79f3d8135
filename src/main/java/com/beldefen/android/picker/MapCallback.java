/*
 * Callback interface that hands one HashMap result to its implementer.
 */
package com.beldefen.android.picker;

import java.util.HashMap;

public interface MapCallback
{
    public abstract void onResult(HashMap pictureMap);
}
