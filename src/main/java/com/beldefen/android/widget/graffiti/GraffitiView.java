/*
 * Keeps the drawing in two forms that must stay in step: the paths and pathPaints lists, which
 * hold every finished stroke, and the layer bitmap, which holds them already drawn. A finished
 * stroke is added to both, and undo and size changes rebuild the layer from the lists through
 * refresh. onDraw stacks the photo, the layer with the stroke in progress, and the caption;
 * getDrawingBitmap stacks the same pieces into a new bitmap. Touches either build a stroke or,
 * outside draw mode, report caption drags and taps to the PathListener.
 */
package com.beldefen.android.widget.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.beldefen.android.widget.PathListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo filling the view and lets the finger draw on it in draw mode. Strokes (pen in
 * the chosen colour and width, or eraser) go on a transparent layer above the photo, so the eraser
 * uncovers the photo and undo removes the last stroke. A caption bitmap can be painted in at a
 * height; getDrawingBitmap returns photo, strokes and caption as one picture.
 */
public class GraffitiView extends View {
    /** Set by the editor while its text input is open. */
    public boolean textMode = false;

    private Bitmap photo;
    /**
     * View-sized and transparent wherever no stroke is. It stays null until the first layout with
     * a non-zero size.
     */
    private Bitmap layer;
    private Canvas layerCanvas;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Parallel lists: the paint at index i is the one stroke i was made with, so later changes of
     * colour, width or eraser leave finished strokes as they were.
     */
    private final List<Path> paths = new ArrayList<Path>();
    private final List<Paint> pathPaints = new ArrayList<Paint>();
    private Path currentPath;
    private Paint currentPaint;
    private Bitmap caption;
    private float captionY;

    private PathListener pathListener;
    private boolean drawMode = false;
    private boolean eraser = false;
    private int paintColor = Color.RED;
    private int penWidth = 15;

    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public GraffitiView(Context context, Bitmap photo) {
        super(context);
        this.photo = photo;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPathListener(PathListener pathListener) {
        this.pathListener = pathListener;
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    public boolean isDrawMode() {
        return drawMode;
    }

    /**
     * Picks the pen colour; the next strokes draw again instead of erasing.
     */
    public void setPaintColor(int color) {
        paintColor = color;
        eraser = false;
    }

    public void setPenWidth(int width) {
        penWidth = width;
    }

    /**
     * The next strokes erase earlier strokes, showing the photo again.
     */
    public void useEraser() {
        eraser = true;
    }

    public int getPathNums() {
        return paths.size();
    }

    /**
     * Removes the last stroke, if any.
     */
    public void undo() {
        if (paths.size() > 0) {
            paths.remove(paths.size() - 1);
            pathPaints.remove(pathPaints.size() - 1);
            refresh();
        }
    }

    /**
     * Redraws the stroke layer from the kept strokes and shows the result.
     */
    public void refresh() {
        if (layer != null) {
            layer.eraseColor(Color.TRANSPARENT);
            for (int i = 0; i < paths.size(); i++) {
                // Strokes are replayed oldest first, so an eraser stroke clears only the strokes
                // before it, and a later pen stroke over it stays.
                layerCanvas.drawPath(paths.get(i), pathPaints.get(i));
            }
        }
        invalidate();
    }

    /**
     * Paints the caption (a snapshot of the caption view) across the picture with its top at y.
     * A later call replaces the earlier caption.
     */
    public void drawText(Bitmap text, float y) {
        // A copy is kept, so later changes to the bitmap passed in do not show, and null removes
        // the caption. The caption is drawn at x = 0 without scaling.
        caption = text == null ? null : text.copy(Bitmap.Config.ARGB_8888, false);
        captionY = y;
        invalidate();
    }

    /**
     * The photo with the strokes and the caption, at the view's size (the photo's size before the
     * view is laid out).
     */
    public Bitmap getDrawingBitmap() {
        // Before layout, a 1080 by 1440 photo gives a 1080 by 1440 result with no strokes, since
        // the layer does not exist yet. Once the view is laid out, the layer matches the bounds
        // and is copied one to one.
        int width = getWidth() > 0 ? getWidth() : photo.getWidth();
        int height = getHeight() > 0 ? getHeight() : photo.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect bounds = new Rect(0, 0, width, height);
        canvas.drawBitmap(photo, null, bounds, bitmapPaint);
        if (layer != null) {
            canvas.drawBitmap(layer, null, bounds, bitmapPaint);
        }
        if (caption != null) {
            canvas.drawBitmap(caption, 0, captionY, bitmapPaint);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new size throws the old layer away, and refresh redraws the kept strokes at the
            // same view coordinates, so nothing is scaled to the new size.
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
            refresh();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The photo is stretched to the view's bounds, so its aspect ratio is not kept.
        canvas.drawBitmap(photo, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
        // The layer and the stroke in progress are composed apart from the photo, so an eraser
        // stroke clears strokes only.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, currentPaint);
        }
        canvas.restoreToCount(saved);
        if (caption != null) {
            canvas.drawBitmap(caption, 0, captionY, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (drawMode) {
                    // The paint is fixed at touch down, so changing the colour mid-stroke affects
                    // only the next stroke.
                    currentPaint = newStrokePaint();
                    currentPath = new Path();
                    currentPath.moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Outside draw mode, a move within the touch slop of the down point is ignored so
                // a tap is not taken for a drag. After the first larger move, every move counts.
                if (!drawMode && !moved && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    break;
                }
                moved = true;
                if (drawMode && currentPath != null) {
                    // Curves to the midpoint between the last and current touch, with the last
                    // touch as control point, which smooths the line. From (0, 0) to (10, 20) the
                    // curve ends at (5, 10), and the lineTo on release reaches the final point.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                if (pathListener != null) {
                    // Called on every counted move in both modes, with the finger's view
                    // coordinates.
                    pathListener.onTextPositionChanged(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawMode && currentPath != null) {
                    currentPath.lineTo(x, y);
                    // The finished stroke goes into both lists and straight onto the layer, which
                    // avoids a full replay. Undo depends on the lists staying in step with the
                    // layer.
                    paths.add(currentPath);
                    pathPaints.add(currentPaint);
                    if (layerCanvas != null) {
                        layerCanvas.drawPath(currentPath, currentPaint);
                    }
                    currentPath = null;
                    invalidate();
                    if (pathListener != null) {
                        pathListener.onPathStateChanged();
                    }
                } else if (!moved && pathListener != null) {
                    // a tap outside draw mode
                    pathListener.onPathStateChanged();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped: it is neither saved nor reported.
                currentPath = null;
                invalidate();
                break;
        }
        return true;
    }

    private Paint newStrokePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(penWidth);
        // CLEAR empties the layer's pixels where the stroke passes instead of painting a colour.
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(paintColor);
        }
        return paint;
    }
}
