/*
 * Shows the photos stored locally for the sender passed in the "fromFriend" extra, full screen and
 * one at a time, with a countdown timer covering the viewing time left. onCreate looks up the list
 * of byte arrays by the item's identifier, shows the first one and starts a SeePhotoTimer for
 * photoCount × secondsPerPhoto seconds. Each tap on the photo moves to the next image and restarts
 * the timer with the time for the photos still to come. A tap on the last photo finishes the
 * activity. onDestroy cancels the timer and recycles the current bitmap.
 */
package com.beldefen.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * 看照片页面
 */
public class SeePhotoActivity extends Activity implements View.OnClickListener{

	private ImageView photoView;
	private SeePhotoTimer countdownTimer;
	private int totalMillis = 0;
	int currentIndex = 0; // 正在看第几张
	private int photoCount = 0;
	List photos = null;

	// seconds shown per photo
	int secondsPerPhoto = 10;
	TextView countDownView;
	private BitmapDrawable photoDrawable = null;
	/**
	 * Holds the most recently decoded bitmap, which onDestroy recycles.
	 */
	private Bitmap photoBitmap = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The window features above are requested before super.onCreate and setContentView,
		// because requestWindowFeature must come before any content is added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_photo_activity);
		photoView = (ImageView) findViewById(R.id.iv_photo);
		photoView.setOnClickListener(this);

		countDownView = (TextView) findViewById(R.id.tv_count_down);
		// Without extras, nothing is loaded and no timer starts, and the screen stays open without
		// a photo.
		Bundle extras = this.getIntent().getExtras(); 
		if (extras != null) {
			ContentItem fromFriend = (ContentItem) extras.getSerializable("fromFriend");
			String key = fromFriend.getIdentifier();
			// The stored map is keyed by identifier, and each value is a list whose elements are
			// the raw encoded bytes of one photo.
			photos = (List) LocalDataStore.loadPhotoBytes(this).get(key);
			if (photos != null) {
				photoCount = photos.size();
				// Example: 3 photos give 3 × 1000 × 10 = 30000 ms for the whole viewing.
				totalMillis = photoCount * 1000 * secondsPerPhoto;
				showPhoto((byte[]) photos.get(currentIndex));
				countDownView.setText(totalMillis +"");
				countdownTimer = new SeePhotoTimer(this, totalMillis, 1000L);
				countdownTimer.start();
			} else {
				// No photos under this key: a toast is shown and the screen closes.
				ToastUtils.showToast(this, this.getString(R.string.system_UnKownException));
				this.finish();
			}
		}
	}
	
	/**
	 * Decodes the bytes with BitmapFactory and sets the result as the view's background drawable,
	 * so it is drawn at the view's bounds. Null data closes the screen.
	 */
	final void showPhoto(byte[] photoData) {
		if (photoData != null) {
			final ByteArrayInputStream in = new ByteArrayInputStream(photoData);
			photoBitmap = BitmapFactory.decodeStream(in);
			photoDrawable = new BitmapDrawable(this.getResources(), photoBitmap);
			photoView.setBackground(photoDrawable);
		} else {
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.api.JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.api.JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The timer is cancelled here so it does not keep counting once the activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		
		// Recycling frees the pixel memory. The field is nulled so the recycled bitmap is not
		// drawn or recycled again.
		if (photoBitmap != null) { 
			photoBitmap.recycle();
			photoBitmap = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_photo:
			// With 3 photos, a tap while index 2 is shown (photoCount − 1) closes the screen.
			if (currentIndex == photoCount -1) {
				finish();
			} else {
				// The old timer is cancelled first so that only one timer runs at a time.
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				currentIndex++;
				showPhoto((byte[]) photos.get(currentIndex));
				// Example: 3 photos, after the first tap currentIndex is 1, so (3 − 1) × 1000 × 10
				// = 20000 ms remain.
				int restMillis = (photoCount - currentIndex) * 1000 * secondsPerPhoto ;
				countdownTimer = new SeePhotoTimer(this, restMillis, 1000L);
				countdownTimer.start();
			}
			break;

		default:
			break;
		}
	}
}
