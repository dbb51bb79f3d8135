/*
 * Pulling happens in two phases. onInterceptTouchEvent watches events headed for the list and
 * takes them over once the list is at its top and the finger has moved down past the touch slop.
 * onTouchEvent then moves the content through setOffset and decides what happens on release.
 * startY, dragging and offset are shared by both methods, and refreshing holds the content at
 * refreshDistance until the owner calls setRefreshing(false).
 */
package com.beldefen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps a list (its first child). When the list is at its top, dragging down pulls the content
 * down with a spinner above it; letting go after refreshDistance calls the listener's onRefresh
 * and keeps the spinner until setRefreshing(false).
 */
public class PullRefreshLayout extends FrameLayout {
    private PullRefreshListener listener;
    private View target;
    private ProgressBar indicator;
    private int indicatorSize;
    private int refreshDistance;
    private int touchSlop;
    private boolean refreshing = false;
    private boolean dragging = false;
    private float startY;
    private float offset;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        indicatorSize = (int) (32 * density);
        // At density 2 the spinner is 64 px and the release threshold is 128 px.
        refreshDistance = (int) (64 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicator = new ProgressBar(context);
        indicator.setIndeterminate(true);
        indicator.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The first child is taken before the spinner is added, so the spinner is never the
            // target and, being added last, draws above the content. With no child, pulls move
            // only the spinner.
            target = getChildAt(0);
        }
        addView(indicator, new LayoutParams(indicatorSize, indicatorSize,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setOffset(refreshing ? refreshDistance : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A new gesture always resets the start point and the drag flag, even when the checks
        // below then leave the gesture to the list.
        if (action == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            dragging = false;
        }
        // While refreshing, or while the list can still scroll up, every event goes to the list
        // unchanged.
        if (refreshing || canScrollUp(target)) {
            return false;
        }
        // Only a downward move counts. startY moves to the current point so the pull starts at
        // zero instead of jumping by the slop, and once this returns true the rest of the gesture
        // comes to onTouchEvent.
        if (action == MotionEvent.ACTION_MOVE && event.getY() - startY > touchSlop) {
            dragging = true;
            startY = event.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Reached when no child took the touch. The same slop rule then starts the
                    // drag here, and pulls during a refresh are ignored.
                    if (refreshing || event.getY() - startY <= touchSlop) {
                        return true;
                    }
                    dragging = true;
                    startY = event.getY();
                }
                // The content follows the finger at half speed.
                setOffset(Math.max(0, (event.getY() - startY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a real release past the threshold refreshes. With a 128 px threshold
                    // the finger must travel 256 px after the drag starts, because of the half
                    // speed. A cancel always springs back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshDistance) {
                        setRefreshing(true);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setOffset(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setOffset(float offset) {
        this.offset = offset;
        if (target != null) {
            target.setTranslationY(offset);
        }
        indicator.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        // Centres the spinner in the gap opened above the content. An offset of 128 with a 64 px
        // spinner puts its top at (128 - 64) / 2 = 32, and smaller pulls keep it at the top.
        indicator.setTranslationY(Math.max(0, offset - indicatorSize) / 2);
    }

    /**
     * True when the view, or a visible view inside it, can still scroll towards its top.
     */
    private boolean canScrollUp(View view) {
        // No target means nothing can scroll, so pulls are always allowed.
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked too, because the first child may be a wrapper that does not
            // scroll while a list inside it does. Hidden children are skipped.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }
}
