/*
 * Neither method takes arguments, so a listener must already hold whatever it updates.
 */
package com.beldefen.android.image;

/**
 * Told whether a load stored any bytes. onFailure covers cancellation, stopping and an empty
 * result.
 */
public interface PhotoLoadListener {
    void onSuccess();
    void onFailure();
}
