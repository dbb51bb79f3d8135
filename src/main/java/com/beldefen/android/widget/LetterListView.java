/*
 * Draws the 27 index letters in equal slots down its height and maps touches back to slots by the
 * same division. chosen ties the two together: touch handling sets it and calls invalidate, and
 * onDraw paints that letter highlighted and bold.
 */
package com.beldefen.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index bar beside a list: "#" and A to Z from top to bottom, the letters
 * StringUtils.getIndexLetter gives. Touching or sliding over it reports each new letter under the
 * finger to the callback.
 */
public class LetterListView extends View {
    static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private LetterIndexCallback callback;
    /** Index of the letter under the finger, -1 while the bar is not touched. */
    private int chosen = -1;
    private Paint paint = new Paint();

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(LetterIndexCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float slot = getHeight() / (float) LETTERS.length;
        float density = getResources().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        // Text fills 80% of a slot but never exceeds 12dp. A 540 px bar gives 20 px slots, and at
        // density 2 the size is min(16, 24) = 16 px.
        paint.setTextSize(Math.min(slot * 0.8f, 12 * density));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#3399ff") : Color.GRAY);
            paint.setTypeface(i == chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = (width - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits half a slot plus half the text size below the slot's top, which
            // roughly centres the glyph. With those numbers "A" (i = 1) is drawn at y = 20 + 18 =
            // 38.
            float y = slot * i + (slot + paint.getTextSize()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same slot division as drawing: y = 100 on the 540 px bar gives 100 / 540 * 27 = 5, the
        // slot of "E". The cast truncates toward zero, so a finger just above the bar still counts
        // as "#", while one below it gives 27 and fails the range check.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#40000000"));
                // Reports only a change of slot, so sliding within one letter calls back once.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (callback != null) {
                        callback.onLetterSelected(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Lifting or cancelling clears the highlight, so the next touch reports its letter
                // even if it is the same one as before.
                chosen = -1;
                invalidate();
                break;
        }
        // Always consumes the event so that the moves and the final up keep coming to this view.
        return true;
    }
}
