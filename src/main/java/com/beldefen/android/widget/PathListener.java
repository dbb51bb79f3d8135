/*
 * Callback interface through which GraffitiView reports finger moves and finished strokes or taps
 * to its owner.
 */
package com.beldefen.android.widget;

/**
 * Touches on a GraffitiView. onTextPositionChanged follows the finger while it moves (a stroke in
 * draw mode, a drag of the caption otherwise); onPathStateChanged comes when a stroke ends, or on a
 * tap outside draw mode.
 */
public interface PathListener {
    public void onPathStateChanged();

    public void onTextPositionChanged(float x, float y);
}
