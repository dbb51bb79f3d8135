/*
 * One flag, set by setBlockSwipe and read by isSwipeLocked, gates both touch entry points of the
 * ViewPager.
 */
package com.beldefen.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The main pager. While swiping is blocked (the camera is editing a photo) touches do not page;
 * setCurrentItem still does.
 */
public class MainActivityViewPager extends ViewPager {
    private boolean blockSwipe = false;

    public MainActivityViewPager(Context context) {
        super(context);
    }

    public MainActivityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockSwipe(boolean blockSwipe) {
        this.blockSwipe = blockSwipe;
    }

    public boolean isSwipeLocked() {
        return blockSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While blocked, super is never called, so the pager neither takes moves from its pages
        // nor scrolls on touches that reach it. The pages keep their touches.
        return !blockSwipe && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !blockSwipe && super.onTouchEvent(event);
    }
}
