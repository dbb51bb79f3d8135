/*
 * Drives the timed photo viewer: each tick shows the seconds left and switches photos as the
 * countdown enters a new slot, and the end of the countdown closes the viewer.
 */
package com.beldefen.android.activity;

import android.os.CountDownTimer;

class SeePhotoTimer extends CountDownTimer {

  final SeePhotoActivity activity;
  
  public SeePhotoTimer(SeePhotoActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    activity.finish();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 2999 ms left shows 2.
    activity.countDownView.setText("" + (millisUntilFinished/1000));
    // The photo shown is the one whose secondsPerPhoto slot the countdown is in (3 photos: 30000 to
    // 20001 ms left shows index 0, 20000 to 10001 index 1, the rest index 2), so the first tick
    // keeps the first photo and the last photo is never passed.
    long slotMillis = 1000L * activity.secondsPerPhoto;
    int index = activity.photos.size() - (int) ((millisUntilFinished + slotMillis - 1) / slotMillis);
    // showPhoto runs only when the slot changes, not on every tick.
    if (index != activity.currentIndex) {
      activity.currentIndex = index;
      activity.showPhoto((byte[]) activity.photos.get(activity.currentIndex));
    }
  }
}
