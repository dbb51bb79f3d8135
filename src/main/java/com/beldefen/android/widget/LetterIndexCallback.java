/*
 * Single callback that a LetterListView calls with the newly touched letter, never twice in a row
 * within one touch.
 */
package com.beldefen.android.widget;

/**
 * Told the index letter the finger is on in a LetterListView, each time it changes.
 */
public interface LetterIndexCallback {
    public void onLetterSelected(String letter);
}
