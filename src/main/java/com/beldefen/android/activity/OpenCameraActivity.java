/*
 * A screen with no view of its own that starts the system camera (select_type 2) or an image
 * picker (select_type 3). It turns the returned picture into a stored image Uri and forwards it to
 * SettingActivity. Request codes match the select types, so onActivityResult can tell the two
 * paths apart. Every result sends a camera-reset broadcast, and every non-OK result still opens
 * SettingActivity, without data.
 */
package com.beldefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Window;

import com.beldefen.android.util.BitmapUtils;
import com.beldefen.android.util.ToastUtils;

public class OpenCameraActivity extends Activity {

    private Uri imageUri;
    private String resourceId;
    private String sourceActivity;
    private int screenWidth;
    private Bitmap previewBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before any content is set; this activity never calls
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int selectType = extras.getInt("select_type");
            sourceActivity = extras.getString("sourceActivity");
            resourceId = extras.getString("resourceId");
            previewBitmap = extras.getParcelable("preview_bitmap");
            if (selectType == 2) {
                takePhoto();
            } else if (selectType == 3) {
                pickImage();
            }
        }
        // Read after the capture or pick has been started; the result handling below does not use
        // it.
        imageUri = getIntent().getData();
    }


    protected void takePhoto() {
        try {
            //use standard intent to capture an image
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //we will handle the returned data in onActivityResult
            startActivityForResult(captureIntent, 2);
        } catch(Exception e) {
            // For example, when no app can handle the capture Intent, the error is shown as a
            // toast and the screen stays open.
            ToastUtils.showErrorToast(this, e);
        }
    }

    protected void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sent before the result is checked, so other parts of the app get it on success, cancel
        // and failure alike.
        sendBroadcast(new Intent("com.beldefen.android.intent.action.RESET_CAMERA"));

        Intent intent = new Intent(this, SettingActivity.class);
        if (requestCode == 4 || requestCode == 2 || requestCode == 3) {
            // A cancelled or failed result for any of the listed codes still opens
            // SettingActivity, with no data, and closes this screen.
            if (resultCode != RESULT_OK) {
                startActivity(intent);
                finish();
            } else if (requestCode == 3 && resultCode == RESULT_OK) {

                // The picked content Uri is decoded to a sampled Bitmap and inserted, and the
                // resulting Uri is what SettingActivity receives.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(this, data.getData(), 180, 5);
                Uri uri = BitmapUtils.insertBitmap(bitmap);
                intent.setData(uri);
                startActivity(intent);
                finish();

            } else if (requestCode == 2 && resultCode == RESULT_OK) {

                // Without an output Uri, the camera app returns a small thumbnail Bitmap under the
                // "data" extra, and that is what gets stored.
                Bitmap thumbBitmap = (Bitmap)data.getExtras().get("data");
                Uri uri = BitmapUtils.insertBitmap(thumbBitmap);
                intent.setData(uri);
                startActivity(intent);
                finish();
            }
        }

    }
}
