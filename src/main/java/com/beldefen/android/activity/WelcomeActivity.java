/*
 * Entry screen: a live camera preview with login and register buttons on top. startCamera creates
 * a CameraView hosted by WelcomeCameraCallback, adds it to the container and resumes it. Any
 * failure is printed, and the screen then runs without a preview. onDestroy pauses the camera.
 * Each button opens LoginActivity or RegActivity and finishes this screen, which is also where
 * logout in SettingActivity lands.
 */
package com.beldefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.beldefen.android.R;
import com.bitmap.loader.core.CameraView;

public class WelcomeActivity extends Activity implements View.OnClickListener {
	
	private Button loginButton;
	private Button registerButton;

	private CameraView cameraView;
	private FrameLayout cameraContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.welcome_activity);

		initViews();
		
		// initViews runs first so cameraContainer is set before startCamera adds the preview to
		// it.
		startCamera();
	}

	private void startCamera() {
		try {
			this.cameraView = new CameraView(this);
			this.cameraView.setHost(new WelcomeCameraCallback(this, this));
			cameraContainer.addView(cameraView);
			cameraView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopCamera() {
		// cameraView stays null when its constructor threw in startCamera.
		if (cameraView != null) {
			cameraView.onPause();
		}
	}
	
	private void initViews() {
		cameraContainer = (FrameLayout) findViewById(R.id.layout_camera_view);
		
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_reg);

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopCamera();	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:				
			this.startActivity(new Intent(this, LoginActivity.class));
			// Finishing here means Back from the next screen does not return to this one.
			this.finish();
			break;
		case R.id.btn_reg:				
			this.startActivity(new Intent(this, RegActivity.class));
			this.finish();
			break;
		default:
			break;
		}
	}	
}
