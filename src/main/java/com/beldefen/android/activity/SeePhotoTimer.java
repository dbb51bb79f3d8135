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
    activity.countDownView.setText("" + (millisUntilFinished/1000));
    if ((millisUntilFinished / 1000) % activity.secondsPerPhoto == 0) {
      activity.currentIndex++;
      activity.showPhoto((byte[]) activity.photos.get(activity.currentIndex));
    }
  }
}
