/*
 * Callback interface that hands one Bundle result to its implementer.
 */
package com.beldefen.android.picker;

import android.os.Bundle;

public interface BundleCallback
{
    public abstract void onResult(Bundle bundle);
}
