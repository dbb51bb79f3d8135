/*
 * Base screen that wires a shared title bar and a swipe-right-to-close gesture. A subclass first
 * sets its layout, which also marks the shared CameraFragment as resumed, and then calls init or
 * initWithTitle. setupViews finds the back area, next button, loading bar and title view, and
 * picks the title, next-button image and click handler by the subclass type. showLoading swaps the
 * next button for the spinner, and dispatchTouchEvent watches every touch before normal delivery.
 */
package com.beldefen.android.activity;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.picker.CameraFragment;

/**
 * 封装title bar和返回手势的activity
 */
public class TitleBarActivity extends Activity {

  private ProgressBar loadingBar;
  private String title;
  
  private LinearLayout backLayout;
  private ImageView nextButton;
  private TextView titleView;
  /**
   * The screen the title bar acts for, set from the context given to setupViews; BackClickListener
   * finishes this one, so it stays null until init runs.
   */
  Activity activity;
  /**
   * True for screens whose next button must stay hidden; showLoading then never shows the button
   * again after loading.
   */
  private boolean nextHidden = false;
  
  @Override
  protected void onUserLeaveHint() { 
      super.onUserLeaveHint();        
      // Leaving the screen this way clears both flags on the shared CameraFragment, while
      // setContentView sets resumed again.
      CameraFragment.getInstance().resumed = false;
      CameraFragment.getInstance().paused = false;
  } 
  
  @Override  
  public void setContentView(int layoutResID){
	  super.setContentView(layoutResID);
	  CameraFragment.getInstance().resumed = true;
      CameraFragment.getInstance().paused = false;
  }
  
  public void initWithTitle(Context context, String title) {
    // The title is stored only for the UpdateInfoActivity branch of setupViews, which is the one
    // that shows it; other screens use fixed strings.
    this.title = title;
    setupViews(context);
  }
  
  public void init(Context context) {
    setupViews(context);
  }
  
  public void showLoading(boolean show) {
    // Calls made before setupViews do nothing, since both views are still null.
    if (loadingBar != null && nextButton != null) {
      loadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
      if (!nextHidden) {
        // With loading on, the next button hides so the spinner takes its place; with loading off,
        // the button comes back.
        nextButton.setVisibility(show ? View.GONE : View.VISIBLE);
      }
    }
  }
  
  /**
   * The layout must already be set, since the views are looked up by id and used without null
   * checks.
   */
  private void setupViews(Context context) {
    activity = (Activity)context;
    
    backLayout = (LinearLayout)findViewById(R.id.layout_back);
    backLayout.setOnClickListener(new BackClickListener(this));
    
    nextButton = (ImageView)findViewById(R.id.iv_next);
    nextButton.setVisibility(View.GONE); //init.
    
    loadingBar = (ProgressBar)findViewById(R.id.pb_loading);
    loadingBar.setVisibility(View.GONE);
    
    titleView = (TextView)findViewById(R.id.tv_title);
    
    // Branches that only hide the button without setting nextHidden (AddFriendActivity,
    // SelectContactActivity and any screen not listed) let a later showLoading(false) show it,
    // with no click handler set here.
    if (activity instanceof SettingActivity) {
      nextHidden = true;
      nextButton.setVisibility(View.GONE);
      titleView.setText(getString(R.string.setting));
    } else if (activity instanceof GroupListActivity) {
      nextButton.setVisibility(View.VISIBLE);
      titleView.setText(getString(R.string.my_group));
      nextButton.setImageResource(R.drawable.actionbar_add_bg);
      nextButton.setOnClickListener(new SelectGroupClickListener(this));
    } else if (activity instanceof FriendListActivity) {
      nextButton.setVisibility(View.VISIBLE);
      titleView.setText(getString(R.string.my_friend));
      nextButton.setImageResource(R.drawable.actionbar_add_bg);
      nextButton.setOnClickListener(new AddFriendClickListener(this));
    } else if (activity instanceof AddFriendActivity) {
      nextButton.setVisibility(View.GONE);
      titleView.setText(getString(R.string.add_friend));
    } else if (activity instanceof SearchUserActivity) {
      nextHidden = true;
      nextButton.setVisibility(View.GONE);
      titleView.setText(getString(R.string.add_friend_by_username));
    } else if (activity instanceof SelectContactActivity) {
      nextButton.setVisibility(View.GONE);
      titleView.setText(getString(R.string.address_book));
    } else if (activity instanceof SelectIntoGroupActivity) {
      nextHidden = true;
      nextButton.setVisibility(View.GONE);
      titleView.setText(getString(R.string.add_friend_to_group));
    } else if (activity instanceof GroupMembersActivity) {
      nextHidden = true;
      nextButton.setVisibility(View.GONE);
      titleView.setText(getString(R.string.group_members));
    } else if (activity instanceof RegActivity) {
      nextHidden = true;
      nextButton.setVisibility(View.GONE);
      titleView.setText(getString(R.string.btn_text_reg));
    } else if (activity instanceof LoginActivity) {
      nextHidden = true;
      nextButton.setVisibility(View.GONE);
      titleView.setText(getString(R.string.btn_text_login));
    } else if (activity instanceof UpdateInfoActivity) {
      nextHidden = true;
      nextButton.setVisibility(View.GONE);
      titleView.setText(title);
    }
  }
  
  /**
   * Touch tracking state: downX and downY hold the start of the gesture and lastX and lastY the
   * latest move, all in screen coordinates from getRawX and getRawY.
   */
  private VelocityTracker mVelocityTracker;
  private float lastX;
  private float lastY;
  private float downX;
  private float downY;

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
      // Every event is added before the switch, so the tracker exists when MOVE asks for velocity
      // and when UP releases it.
      trackVelocity(event);
      switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
              downX = event.getRawX();
              downY = event.getRawY();
              break;
          case MotionEvent.ACTION_MOVE:
              lastX = event.getRawX();
              lastY = event.getRawY();
              int dx = (int) (lastX - downX);
              int dy = (int) (lastY - downY);
              // computeYVelocity gives the absolute vertical speed in pixels per second.
              int velocity = computeYVelocity();

              // a mostly horizontal swipe to the right closes the page
              if (dx > 50 && dy < 100 && dy > -100 && velocity < 1000) {
                  // Example: a press at x 100, y 500 moved to x 160, y 540 gives dx 60 and dy 40,
                  // so with a vertical speed under 1000 the screen closes, while a leftward or
                  // steep move does not.
                  finish();
              }
              break;
          case MotionEvent.ACTION_UP:
              releaseVelocityTracker();
              break;
      }
      // The event is always passed on, so child views still get the touches of the swipe.
      return super.dispatchTouchEvent(event);
  }
  
  private void trackVelocity(MotionEvent event) {
      if (null == mVelocityTracker) {
          mVelocityTracker = VelocityTracker.obtain();
      }
      mVelocityTracker.addMovement(event);
  }
  
  private void releaseVelocityTracker() {
      // The tracker is recycled and cleared, so the next gesture obtains a fresh one through
      // trackVelocity.
      mVelocityTracker.recycle();
      mVelocityTracker = null;
  }
  
  private int computeYVelocity() {
      // 1000 sets the velocity units to pixels per second.
      mVelocityTracker.computeCurrentVelocity(1000);
      return Math.abs((int) mVelocityTracker.getYVelocity());
  }
}
