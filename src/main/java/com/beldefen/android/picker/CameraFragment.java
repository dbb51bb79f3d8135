/*
 * Drives a single shared camera screen that previews, captures, annotates and hands off a photo.
 * onCreateView() inflates the layout and binds every view through bindCameraViews().
 * onActivityCreated() then builds the CameraView and registers two broadcast receivers. A capture
 * either copies the preview frame into SendApplication.capturedPhoto or asks CameraView to take a
 * picture; showPhotoEditor() loads that photo into a GraffitiView, where pen sizes, colors,
 * eraser, undo and a draggable text overlay edit it. Save and send flatten the overlay into the
 * bitmap and write it back to capturedPhoto, then save it, pass it to a callback or open a new
 * activity, while many steps are posted as numbered messages to a Handler.
 */
package com.beldefen.android.picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.beldefen.android.R;
import com.beldefen.android.SendApplication;
import com.beldefen.android.activity.SelectToSendActivity;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.util.StringUtils;
import com.beldefen.android.util.SystemUtils;
import com.beldefen.android.util.ToastUtils;
import com.beldefen.android.task.SaveImageTask;
import com.beldefen.android.widget.PathListener;
import com.beldefen.android.widget.graffiti.GraffitiView;
import com.bitmap.loader.core.CameraView;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Handles its own view clicks through onClick() and receives stroke and text-drag events from
 * GraffitiView as its PathListener.
 */
public class CameraFragment extends Fragment implements View.OnClickListener,
		PathListener {
	/**
	 * These flags are public and static, so other classes can set them to make onResume() and
	 * onPause() skip the camera restart or stop. onDestroy() resets both.
	 */
	public static boolean resumed = false;
	public static boolean paused = false;
	/**
	 * Set to true by initPaint() whenever showPhotoEditor() opens the editor.
	 */
	public static boolean editing = false; // 是否正在涂鸦
	/**
	 * Held statically, so every getInstance() call returns the same fragment with its fields,
	 * flags and callbacks intact.
	 */
	private static CameraFragment instance;
	/**
	 * Fixed recipient; null means none is chosen, so send opens SelectToSendActivity and the chat
	 * and menu buttons are shown.
	 */
	ContentItem chatFriend = null;
	TextView sendToUserText, sendToUserTextPhoto, chatText;

	private LinearLayout bottomButtonsLayout;
	private FrameLayout cameraMainLayout, cameraLayout, drawTextLayout;
	private RelativeLayout graffitiEditLayout, editPhotoLayout;
	private ImageView captureSwitchView, takePicView, flashView, cancelView,
			sendView, penView, emojiView,
			stepBackButton, okButton, eraserButton, size1Button, size2Button,
			size3Button, size4Button, size5Button;
	ImageView selectedColorView;
	ImageView saveView;
	private LinearLayout colorLayout;
	private EditText textInput;
	private TextView textView;
	private Paint paint;

	ImageView menuNoteView, menuNoteFriendView, backToListView;
	ImageView redView;
	FloatingActionsMenu actionsMenu;

	/**
	 * Passed unchanged to backListener when the user goes back or opens the chat list.
	 */
	HashMap pictureMap;
	List pendingList;
	CameraView cameraView;
	GraffitiView graffitiView;
	/**
	 * When true, showCamera() re-adds the preview and showPhotoEditor() rebuilds it.
	 */
	boolean cameraViewAttached;
	private MaskFilter embossFilter;
	private MaskFilter blurFilter;

	private Bitmap photoBitmap;
	private FrameLayout photoLayout;
	private InputMethodManager inputMethodManager;
	private float density;
	private int screenHeight;
	/**
	 * Vertical offset of the text layer, used both to place drawTextLayout and to stamp the text
	 * into the photo on save and send.
	 */
	private float textY;
	private BitmapDrawable photoDrawable;
	private BundleCallback sendListener;
	private MapCallback backListener;
	/**
	 * Told true after a capture starts and false when showCamera() returns to the preview.
	 */
	private BooleanCallback cameraListener;

	private boolean editingPhoto;
	/**
	 * Both receivers are built at construction with a reference to this fragment and are
	 * registered in onActivityCreated().
	 */
	private BroadcastReceiver passReceiver = new PassReceiver(this);

	private BroadcastReceiver resetReceiver = new RefreshReceiver(this);

	/**
	 * Receives the numbered messages posted by this class; what each number does is decided in
	 * CameraHandler.
	 */
	Handler handler = new CameraHandler(this);

	/**
	 * Synchronized so concurrent first calls cannot create two fragments.
	 */
	public static synchronized CameraFragment getInstance() {
		if (null == instance) {
			instance = new CameraFragment();
		}
		return instance;
	}

	/**
	 * Only stores the recipient: labels and button visibility read it when views are bound, and
	 * send reads it at click time.
	 */
	public void setChatFriend(ContentItem chatFriend) {
		this.chatFriend = chatFriend;
	}

	private boolean unusedFlag = false;
	boolean usingFrontCamera = false; // Remember that the user has selected the
										// front camera
	/**
	 * Whether the flash is switched on; when set, flash mode "torch" is used
	 * for taking a picture.
	 */
	private boolean flashOn = false;
	/**
	 * Evaluated once when the fragment is constructed; bindCameraViews() uses it to show or hide
	 * the switch button.
	 */
	private boolean hasMultipleCameras = Camera.getNumberOfCameras() > 1;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only the visible case does work, and it may run before views are bound, hence the null
		// checks on the preview and text views.
		if (isVisibleToUser) {
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(3);
			handler.sendEmptyMessage(5);
			if (cameraView != null) {
				cameraView.autoFocus();
			}
			if (textInput != null && textView != null) {
				textInput.setText("");
				textView.setText("");
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Returns from the editor to the live preview: drops the recipient, hides the edit and text
	 * layers and clears typed text.
	 */
	public void showCamera() {
		chatFriend = null;
		editingPhoto = false;
		cameraMainLayout.setVisibility(View.VISIBLE);
		editPhotoLayout.setVisibility(View.GONE);
		drawTextLayout.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		textInput.setVisibility(View.GONE);
		textInput.setText("");
		textView.setText("");
		handler.sendEmptyMessage(2);
		// Removing then adding the same view puts the preview back on top of cameraLayout, and the
		// flag is cleared.
		if (cameraViewAttached) {
			cameraLayout.removeView(cameraView);
			cameraViewAttached = false;
			cameraLayout.addView(cameraView);
		}
		// Detaches the current GraffitiView; showPhotoEditor() builds a new one next time.
		photoLayout.removeView(graffitiView);
		// The camera callback hears false on return to the preview.
		if (null != cameraListener)
			cameraListener.onResult(false);
	}

	/**
	 * SendApplication.capturedPhoto must hold the photo before this is called. Each call builds a
	 * new GraffitiView, which must exist before exitDrawMode() uses it.
	 */
	public void showPhotoEditor() {
		editingPhoto = true;
		cameraMainLayout.setVisibility(View.GONE);
		editPhotoLayout.setVisibility(View.VISIBLE);
		if (cameraViewAttached){
		    closeCamera();
            // onPause() has to run here, before openCamera() replaces cameraView, so that it reaches the
            // old preview view and not the new one. closeCamera() has already removed every child
            // of cameraLayout, and openCamera() adds the fresh view back.
            cameraView.onPause();
            openCamera();
            cameraView.onResume();
        }
		photoBitmap = SendApplication.capturedPhoto;
		photoDrawable = new BitmapDrawable(photoBitmap);
		// showCamera() removes this view from photoLayout again when the editor closes.
		graffitiView = new GraffitiView(getActivity(), photoBitmap);
		graffitiView.setPathListener(this);
		photoLayout.addView(graffitiView);
		// initPaint() sets the static editing flag, and exitDrawMode() starts the editor in view
		// mode with the bottom buttons shown and both toolbars hidden.
		initPaint();
		exitDrawMode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; the fragment manager adds the returned view to container.
		View rootView = inflater.inflate(R.layout.camera_activity_2,
				container, false);
		bindCameraViews(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Index 1 of the returned size is taken as the height; showTextInput() places the text
		// layer from it.
		screenHeight = SystemUtils.getScreenSize(getActivity())[1];

		// cameraLayout was bound in onCreateView(), which runs before this callback, so the new
		// preview is added at once.
		openCamera();
		// Both receivers are unregistered in onDestroy(); the register and unregister calls must
		// stay paired, or unregisterReceiver throws IllegalArgumentException.
		getActivity().registerReceiver(passReceiver,
				new IntentFilter("com.beldefen.android.intent.action.PASS_SELECTED_CHATFRIEND"));
		getActivity().registerReceiver(resetReceiver,
				new IntentFilter("com.beldefen.android.intent.action.RESET_CAMERA"));

		cameraView.autoFocus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cameraView.onPause();
		resumed = false;
		paused = false;

		getActivity().unregisterReceiver(passReceiver);
		getActivity().unregisterReceiver(resetReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The GraffitiView exists only after a photo has been opened in the editor.
		if (null != graffitiView)
			graffitiView.refresh();
		handler.sendEmptyMessage(5);
		// A true resumed flag skips onResume() on the preview once.
		if (!resumed) {
			// Clearing paused here means a skip set for onPause() is dropped by any normal resume
			// that runs first.
			cameraView.onResume();
			resumed = false;
			paused = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Recording is stopped before the preview pauses; an IOException is only logged so the
		// pause still happens.
		if (isRecording()) {
			try {
				stopRecording();
			} catch (IOException ex) {
				Log.e(getClass().getSimpleName(),
						"Exception stopping recording in onPause()", ex);
			}
		}
		// A true paused flag skips the preview pause; it stays true until a normal onResume() or
		// onDestroy() clears it.
		if (!paused) {
			cameraView.onPause();
			paused = false;
			resumed = false;
		}
	}

	/**
	 * Builds a red, round-capped, dithered 15-pixel stroke paint and two mask filters; 15 matches
	 * the smallest size in selectPenSize().
	 */
	private void initPaint() {
		editing = true;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		// 设置默认画笔颜色
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// 设置默认笔触宽度
		paint.setStrokeWidth(15);
		// Light from direction (1, 1, 1), ambient 0.4, specular 6 and blur radius 3.5 give an
		// embossed look to strokes it is applied to.
		embossFilter = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6,
				3.5f);
		// 设置笔触模糊滤镜的类型和半径
		blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
	}

	/**
	 * Binds the drawing toolbar; each button goes to onClick(), which picks its action by view id.
	 */
	private void bindEditViews(View rootView) {
		graffitiEditLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_graffiti_edit_main);
		selectedColorView = (ImageView) rootView
				.findViewById(R.id.iv_selected_color);
		stepBackButton = (ImageView) rootView.findViewById(R.id.iv_step_back);
		okButton = (ImageView) rootView.findViewById(R.id.iv_ok);
		eraserButton = (ImageView) rootView.findViewById(R.id.iv_eraser_active);
		size1Button = (ImageView) rootView.findViewById(R.id.iv_size1);
		size2Button = (ImageView) rootView.findViewById(R.id.iv_size2);
		size3Button = (ImageView) rootView.findViewById(R.id.iv_size3);
		size4Button = (ImageView) rootView.findViewById(R.id.iv_size4);
		size5Button = (ImageView) rootView.findViewById(R.id.iv_size5);

		stepBackButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		eraserButton.setOnClickListener(this);
		size1Button.setOnClickListener(this);
		size2Button.setOnClickListener(this);
		size3Button.setOnClickListener(this);
		size4Button.setOnClickListener(this);
		size5Button.setOnClickListener(this);
	}

	/**
	 * All twelve swatches share one ColorClickListener; colorLayout is the row that draw mode
	 * shows and hides.
	 */
	private void bindColorViews(View rootView) {
		colorLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_color);
		ImageView colorRedView = (ImageView) rootView
				.findViewById(R.id.iv_color_red);
		ImageView colorRed2View = (ImageView) rootView
				.findViewById(R.id.iv_color_red2);
		ImageView colorBlackView = (ImageView) rootView
				.findViewById(R.id.iv_color_black);
		ImageView colorBlueView = (ImageView) rootView
				.findViewById(R.id.iv_color_blue);
		ImageView colorBlue2View = (ImageView) rootView
				.findViewById(R.id.iv_color_blue2);
		ImageView colorBrownView = (ImageView) rootView
				.findViewById(R.id.iv_color_brown);
		ImageView colorGrayView = (ImageView) rootView
				.findViewById(R.id.iv_color_gray);
		ImageView colorGreenView = (ImageView) rootView
				.findViewById(R.id.iv_color_green);
		ImageView colorOrangeView = (ImageView) rootView
				.findViewById(R.id.iv_color_orange);
		ImageView colorPurpleView = (ImageView) rootView
				.findViewById(R.id.iv_color_purple);
		ImageView colorWhiteView = (ImageView) rootView
				.findViewById(R.id.iv_color_white);
		ImageView colorYellowView = (ImageView) rootView
				.findViewById(R.id.iv_color_yellow);

		ColorClickListener colorListener = new ColorClickListener(this);
		colorRedView.setOnClickListener(colorListener);
		colorRed2View.setOnClickListener(colorListener);
		colorBlackView.setOnClickListener(colorListener);
		colorBlueView.setOnClickListener(colorListener);
		colorBlue2View.setOnClickListener(colorListener);
		colorBrownView.setOnClickListener(colorListener);
		colorGrayView.setOnClickListener(colorListener);
		colorGreenView.setOnClickListener(colorListener);
		colorOrangeView.setOnClickListener(colorListener);
		colorPurpleView.setOnClickListener(colorListener);
		colorWhiteView.setOnClickListener(colorListener);
		colorYellowView.setOnClickListener(colorListener);
	}

	/**
	 * Binds the photo editor: the text layer, the photo container and the send, pen, text, cancel
	 * and save buttons.
	 */
	private void bindTextViews(View rootView) {
		drawTextLayout = (FrameLayout) rootView
				.findViewById(R.id.layout_draw_text);
		drawTextLayout.setOnClickListener(this);
		sendToUserTextPhoto = (TextView) rootView
				.findViewById(R.id.tv_send_to_user_2);
		// The recipient label is set once at bind time, so a later setChatFriend() call does not
		// change it until views are bound again.
		sendToUserTextPhoto.setText(chatFriend == null ? "" : "To: "
				+ chatFriend.getName());
		editPhotoLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_edit_photo_main);
		photoLayout = (FrameLayout) rootView.findViewById(R.id.layout_photo);
		textView = (TextView) rootView.findViewById(R.id.tv_text);
		// The drawing cache lets save and send stamp the rendered label onto the photo through
		// getDrawingCache().
		textView.setDrawingCacheEnabled(true);
		textInput = (EditText) rootView.findViewById(R.id.et_text);
		textInput.setOnEditorActionListener(new EditorActionListener(this));
		textInput.addTextChangedListener(new TextWatcherAdapter(this));
		sendView = (ImageView) rootView.findViewById(R.id.iv_send);
		sendView.setOnClickListener(this);
		penView = (ImageView) rootView.findViewById(R.id.iv_pen);
		penView.setOnClickListener(this);
		emojiView = (ImageView) rootView.findViewById(R.id.iv_emoji);
		emojiView.setOnClickListener(this);
		cancelView = (ImageView) rootView.findViewById(R.id.iv_cancel);
		cancelView.setOnClickListener(this);
		saveView = (ImageView) rootView.findViewById(R.id.iv_save);
		saveView.setOnClickListener(this);
	}

	/**
	 * Posts message 0 after SendApplication.capturedPhoto has been set, as the preview-frame path
	 * in onClick() does.
	 */
	final void onPhotoTaken() {
		handler.sendEmptyMessage(0);
	}

	/**
	 * Binds the live-camera screen and, at its end, the text, color and drawing views, so
	 * onCreateView() needs only this one call.
	 */
	private void bindCameraViews(View rootView) {
		bottomButtonsLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_bottom_button);
		cameraMainLayout = (FrameLayout) rootView
				.findViewById(R.id.layout_camera_main);
		cameraLayout = (FrameLayout) rootView.findViewById(R.id.layout_camera);
		cameraLayout.setDrawingCacheEnabled(true);
		menuNoteView = (ImageView) rootView.findViewById(R.id.iv_menu_note);
		menuNoteFriendView = (ImageView) rootView
				.findViewById(R.id.iv_menu_note_friend);
		backToListView = (ImageView) rootView
				.findViewById(R.id.iv_back_to_list);

		redView = (ImageView) rootView.findViewById(R.id.iv_red);

		chatText = (TextView) rootView.findViewById(R.id.tv_chat);

		flashView = (ImageView) rootView.findViewById(R.id.iv_flash);
		// The icon follows the current flashOn, which outlives view recreation because the
		// fragment is shared.
		flashView.setImageResource(flashOn ? R.drawable.flashlight
				: R.drawable.flashlight_off);
		sendToUserText = (TextView) rootView.findViewById(R.id.tv_send_to_user);
		sendToUserText.setText(chatFriend == null ? "" : "To: "
				+ chatFriend.getName());
		captureSwitchView = (ImageView) rootView
				.findViewById(R.id.iv_capture_switch);
		// Don't show switch button unless there are multiple cameras
		captureSwitchView.setVisibility(hasMultipleCameras ? View.VISIBLE
				: View.GONE);
		takePicView = (ImageView) rootView.findViewById(R.id.iv_take_pic);

		backToListView.setOnClickListener(this);
		flashView.setOnClickListener(this);
		chatText.setOnClickListener(this);
		captureSwitchView.setOnClickListener(this);
		takePicView.setOnClickListener(this);

		// Three floating buttons are made in code and added in the order setting, friend, group,
		// which sets their order in the menu.
		FloatingActionButton settingButton = new FloatingActionButton(getActivity());
		settingButton.setBackgroundResource(R.drawable.setting);
		settingButton.setOnClickListener(new SettingClickListener(this));
		FloatingActionButton groupButton = new FloatingActionButton(getActivity());
		groupButton.setBackgroundResource(R.drawable.group);
		groupButton.setOnClickListener(new GroupListClickListener(this));
		FloatingActionButton friendButton = new FloatingActionButton(getActivity());
		friendButton.setBackgroundResource(R.drawable.friend);
		friendButton.setOnClickListener(new FriendListClickListener(this));
		actionsMenu = (FloatingActionsMenu) rootView
				.findViewById(R.id.multiple_actions);
		actionsMenu.addButton(settingButton);
		actionsMenu.addButton(friendButton);
		actionsMenu.addButton(groupButton);
		actionsMenu
				.setOnFloatingActionsMenuUpdateListener(new FabMenuListener(
						this));
		density = getResources().getDisplayMetrics().density;
		// hide buttons if it's private chat.
		if (chatFriend != null) {
			chatText.setVisibility(View.GONE);
			actionsMenu.setVisibility(View.GONE);
		} else {
			chatText.setVisibility(View.VISIBLE);
			actionsMenu.setVisibility(View.VISIBLE);
		}
		bindTextViews(rootView);
		bindColorViews(rootView);
		bindEditViews(rootView);
	}

	/**
	 * Creates a fresh CameraView on each call and replaces the field, so a caller that needs the
	 * old view paused must do it before calling; a tap on the preview goes to
	 * CaptureClickListener.
	 */
	final void openCamera() {
	    cameraView = new CameraView(getActivity());
		cameraView.setHost(new CameraPhotoCallback(this, getActivity()));
		cameraView.setOnClickListener(new CaptureClickListener(this));
		// cameraLayout is null before onCreateView(); the view is then created but not shown.
		if (null != cameraLayout)
			cameraLayout.addView(cameraView);
	}

	/**
	 * Stops any recording and detaches every child of cameraLayout; it does not pause the preview,
	 * so its callers call cameraView.onPause() right after.
	 */
	final void closeCamera() {
		if (isRecording()) {
			try {
				stopRecording();
			} catch (IOException ex) {
				Log.e(getClass().getSimpleName(),
						"Exception stopping recording in onPause()", ex);
			}
		}
		if (null != cameraLayout)
			cameraLayout.removeAllViews();
		Log.i("CameraFragment", "cameraView.onPause()");
	}

	/**
	 * Null-safe, so onPause() and closeCamera() can call it before any preview exists.
	 */
	private boolean isRecording() {
		return cameraView != null && cameraView.isRecording();
	}

	private void stopRecording() throws IOException {
		cameraView.stopRecording();
	}

	/**
	 * Each setter keeps one callback and replaces any earlier one; null is allowed because every
	 * use checks for it.
	 */
	public void setCameraListener(BooleanCallback callback) {
		cameraListener = callback;
	}

	public void setSendListener(BundleCallback callback) {
		sendListener = callback;
	}

	public void setBackListener(MapCallback callback) {
		backListener = callback;
	}

	@Override
	public void onClick(View v) {
		// Each branch logs an analytics event first and then acts; ids not listed fall through and
		// do nothing.
		switch (v.getId()) {
		case R.id.iv_capture_switch:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnChangeCamera);
			if (cameraView != null) {
				usingFrontCamera = !usingFrontCamera;
				closeCamera();
				// Same order as in showPhotoEditor(): close, call onPause() on the old view, then create
				// a new one and call onResume() on it. usingFrontCamera is flipped first so the new view
				// sees the new value.
				cameraView.onPause();
				openCamera();
				cameraView.onResume();
			}
			break;
		// The back and chat buttons both hand pictureMap to the same back callback.
		case R.id.iv_back_to_list:
			if (null != backListener)
				backListener.onResult(pictureMap);
			break;
		case R.id.tv_chat:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnSwitchToChatList);
			if (null != backListener)
				backListener.onResult(pictureMap);
			break;
		case R.id.iv_flash:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnFlashClick);
			// Only the flag and icon change here; the flash mode is set when a picture is taken.
			flashOn = !flashOn;
			flashView.setImageResource(flashOn ? R.drawable.flashlight
					: R.drawable.flashlight_off);
			break;
		case R.id.iv_take_pic: {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnCameraClick);
			if (cameraView != null) {
				// A ready preview frame is used as the photo directly. With flash on, torch mode
				// is set (rear camera only) and message 4 is posted 1000 ms later instead of
				// storing the frame now.
				if (cameraView.getPreviewBitmap() != null) {
					if (flashOn) {
						if (!usingFrontCamera)
						    cameraView.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						handler.sendEmptyMessageDelayed(4,
								1000);
					} else {
					    SendApplication.capturedPhoto = cameraView.getPreviewBitmap();
						onPhotoTaken();
					}
				} else {
					// No preview frame yet, so CameraView takes a real picture; an
					// IllegalStateException from it becomes a toast.
					try {
						if (flashOn) {
							if (!usingFrontCamera)
							    cameraView.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							cameraView.takePicture(true, false);
						} else {
							cameraView.takePicture(true, false);
						}
					} catch (IllegalStateException e) {
						ToastUtils.showToast(getActivity(),
								getString(R.string.TakePhotoException));
					}
				}
				// The camera callback hears true whichever path ran, including after a
				// takePicture() that failed and showed the toast.
				if (null != cameraListener)
					cameraListener.onResult(true);
			}
			break;
		}
		case R.id.iv_cancel: {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnCancelEditPhoto);
			handler.sendEmptyMessage(1);
			break;
		}
		case R.id.iv_save: {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnSaveEditPhoto);
			if (graffitiView != null) {
				// Non-blank text is stamped onto the drawing at textY from the label's cached
				// bitmap, then the flattened bitmap replaces capturedPhoto before the save task
				// writes it.
				if (!StringUtils.isBlank(textView.getText().toString())) {
					graffitiView.drawText(textView.getDrawingCache(), textY);
				}
				SendApplication.capturedPhoto = graffitiView.getDrawingBitmap();
				SaveImageTask saveTask = new SaveImageTask();
				saveTask.setListener(new SaveResultListener(this));
				saveTask.saveImage(SendApplication.capturedPhoto);
			}
			break;
		}
		case R.id.iv_send: {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnSendPhotoClick);
			if (graffitiView != null) {
				if (!StringUtils.isBlank(textView.getText().toString())) {
					graffitiView.drawText(textView.getDrawingCache(), textY);
					if (graffitiView.getPathNums() == 0)
						graffitiView.refresh();
				}
                // Without a GraffitiView, capturedPhoto is sent as it stands.
                SendApplication.capturedPhoto = graffitiView.getDrawingBitmap();
			}
			// No fixed recipient, so SelectToSendActivity is opened and the photo is left in
			// SendApplication.capturedPhoto.
			if (chatFriend == null) {
				Intent intent = new Intent(getActivity(),
						SelectToSendActivity.class);
				getActivity().startActivity(intent);
			} else {
				// The recipient is stamped with the current time and a formatted date label, then
				// wrapped as the only entry, key 0, of a map stored under "needSendList".
				chatFriend.setUpdated(System.currentTimeMillis());
				chatFriend.setLabel(GroupListFragment.dateFormat.format(new Date()));
				HashMap hashMap = new HashMap();
				hashMap.put(0, chatFriend);
				Bundle bundle = new Bundle();
				bundle.putSerializable("needSendList", hashMap);
				if (null != sendListener)
					sendListener.onResult(bundle);
			}
			break;
		}
		case R.id.iv_emoji: {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnAddTextOnPhotoClick);
			showTextInput();
			break;
		}
		// The text layer and the text button both open the input; showTextInput() ignores the
		// request in draw mode.
		case R.id.layout_draw_text: {
			showTextInput();
			break;
		}
		case R.id.iv_pen: {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnShowGraffitiClick);
			enterDrawMode();
			break;
		}
		case R.id.iv_size1:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnGraffitiBrushSize1Click);
			// Widths 15 to 35 in steps of 5 map to the five size buttons.
			selectPenSize(15);
			break;
		case R.id.iv_size2:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnGraffitiBrushSize2Click);
			selectPenSize(20);
			break;
		case R.id.iv_size3:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnGraffitiBrushSize3Click);
			selectPenSize(25);
			break;
		case R.id.iv_size4:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnGraffitiBrushSize4Click);
			selectPenSize(30);
			break;
		case R.id.iv_size5:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnGraffitiBrushSize5Click);
			selectPenSize(35);
			break;
		case R.id.iv_step_back:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnGraffitiStepBackClick);
			if (graffitiView != null)
				graffitiView.undo();
			break;
		case R.id.iv_eraser_active:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnGraffitiEraserClick);
			graffitiView.useEraser();
			break;
		case R.id.iv_ok:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), EventNames.btnGraffitiOkClick);
			exitDrawMode();
			break;
		}
	}

	/**
	 * Sets the stroke width, then highlights the matching button and clears the other four. For
	 * example 25 highlights size3Button; a width outside 15, 20, 25, 30 or 35 changes the width
	 * but leaves the highlight as it was.
	 */
	private void selectPenSize(int width) {
		graffitiView.setPenWidth(width);
		switch (width) {
		case 15:
			size1Button.setBackground(getResources().getDrawable(
					R.drawable.brush_chosen_size));
			size2Button.setBackground(null);
			size3Button.setBackground(null);
			size4Button.setBackground(null);
			size5Button.setBackground(null);
			break;
		case 20:
			size2Button.setBackground(getResources().getDrawable(
					R.drawable.brush_chosen_size));
			size1Button.setBackground(null);
			size3Button.setBackground(null);
			size4Button.setBackground(null);
			size5Button.setBackground(null);
			break;
		case 25:
			size3Button.setBackground(getResources().getDrawable(
					R.drawable.brush_chosen_size));
			size2Button.setBackground(null);
			size1Button.setBackground(null);
			size4Button.setBackground(null);
			size5Button.setBackground(null);
			break;
		case 30:
			size4Button.setBackground(getResources().getDrawable(
					R.drawable.brush_chosen_size));
			size2Button.setBackground(null);
			size3Button.setBackground(null);
			size1Button.setBackground(null);
			size5Button.setBackground(null);
			break;
		case 35:
			size5Button.setBackground(getResources().getDrawable(
					R.drawable.brush_chosen_size));
			size2Button.setBackground(null);
			size3Button.setBackground(null);
			size4Button.setBackground(null);
			size1Button.setBackground(null);
			break;
		}

	}

	/**
	 * Draw mode swaps the bottom buttons for the drawing toolbar and color row; both draw-mode
	 * methods need a GraffitiView, so they only work after showPhotoEditor().
	 */
	private void enterDrawMode() {
		graffitiView.setDrawMode(true);
		bottomButtonsLayout.setVisibility(View.GONE);
		graffitiEditLayout.setVisibility(View.VISIBLE);
		colorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Also the editor's starting state, set by showPhotoEditor().
	 */
	private void exitDrawMode() {
		graffitiView.setDrawMode(false);
		bottomButtonsLayout.setVisibility(View.VISIBLE);
		graffitiEditLayout.setVisibility(View.GONE);
		colorLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens the text input outside draw mode only, clearing any shown label and resetting the
	 * layer's position.
	 */
	private void showTextInput() {
		if (null != graffitiView) {
			if (!graffitiView.isDrawMode()) {
				graffitiView.textMode = true;
				drawTextLayout.setVisibility(View.VISIBLE);
				textInput.setVisibility(View.VISIBLE);
				textInput.requestFocus();
				textView.setVisibility(View.GONE);
				// The layer sits 50 pixels above the screen middle; with a 1920-pixel height,
				// textY = 960 - 50 = 910.
				textY = screenHeight / 2.0f - 50.0f;
				drawTextLayout.setY(textY);
				// toggleSoftInput flips the keyboard's state, so confirmText() and cancelText()
				// make the same call to close it.
				inputMethodManager.toggleSoftInput(
						InputMethodManager.SHOW_FORCED, 0);
			}
		}
	}

	/**
	 * Acts only while textMode is set, so one open input is confirmed once: the typed text moves
	 * into the label, which stays shown at textY.
	 */
	final void confirmText() {
		if (null != graffitiView) {
			if (graffitiView.textMode) {
				graffitiView.textMode = false;
				String text = textInput.getText().toString();
				textInput.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
				drawTextLayout.setVisibility(View.VISIBLE);
				textView.setText(text);
				inputMethodManager.toggleSoftInput(
						InputMethodManager.SHOW_FORCED, 0);
			}
		}
	}

	/**
	 * Clears text mode and hides the input, label and layer, toggling the keyboard without
	 * checking whether text mode was on.
	 */
	private void cancelText() {
		if (null != graffitiView) {
			graffitiView.textMode = false;
		}
		textInput.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		drawTextLayout.setVisibility(View.GONE);
		inputMethodManager.toggleSoftInput(
				InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	public void onPathStateChanged() {
		if (null != graffitiView) {
			if (graffitiView.isDrawMode()) {
				colorLayout.setVisibility(View.VISIBLE);
				graffitiEditLayout.setVisibility(View.VISIBLE);
			} else {
				// not Editing path
				if (StringUtils.isBlank(textInput.getText().toString())) {
					// Text is empty
					if (drawTextLayout.getVisibility() == View.GONE)
						showTextInput();
					else
						cancelText();
				} else {
					confirmText();
				}
			}
		}
	}

	@Override
	public void onTextPositionChanged(float x, float y) {
		if (null != graffitiView) {
			if (graffitiView.isDrawMode()) {
				colorLayout.setVisibility(View.GONE);
				graffitiEditLayout.setVisibility(View.GONE);
			} else {
				if (!StringUtils.isBlank(textView.getText().toString())) {
					// Text is not empty
					textY = y;
					drawTextLayout.setY(y);
				}
			}
		}
	}
}
