/*
 * Runnable that hides the owner's letter overlay; LetterIndexListener posts it with a 500 ms delay
 * after each letter pick.
 */
package com.beldefen.android.activity;

import android.view.View;

class HideLetterOverlayTask implements Runnable {

    final FriendListActivity owner;

    HideLetterOverlayTask(FriendListActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.overlayText.setVisibility(View.GONE);
    }
}
