/*
 * Callback interface that hands one boolean result to its implementer.
 */
package com.beldefen.android.picker;

public interface BooleanCallback
{
    public abstract void onResult(boolean flag);
}
