package com.dorvoza.readawrite.ui.reader.chapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import chapterlist.OnViewHolderAttachedListener;
import readeritems.OnItemTapListener;

/**
 * The reader's list, zoomable with two fingers from 1x to 3x around the pinch. While zoomed, a
 * one-finger drag pans the zoomed view, the list keeps scrolling, and taps reach the item under
 * the finger.
 */
public class PinchRecyclerView extends RecyclerView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final Matrix inverse = new Matrix();

    private float scale = MIN_SCALE;
    // Translation of the zoomed content; 0 or negative, so the content always covers the view.
    private float posX;
    private float posY;
    private float lastX;
    private float lastY;
    private boolean pinching;
    @Nullable private OnViewHolderAttachedListener attachedListener;
    @Nullable private OnItemTapListener onItemTapListener;
    private final GestureDetector tapDetector;

    public PinchRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PinchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                OnItemTapListener listener = onItemTapListener;
                View child = findChildViewUnder((e.getX() - posX) / scale, (e.getY() - posY) / scale);
                if (listener != null && child != null) {
                    ViewHolder holder = getChildViewHolder(child);
                    if (holder != null) listener.onItemTap(holder);
                }
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(MIN_SCALE, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                float ratio = newScale / scale;
                // Keep the point under the fingers where it is.
                posX = detector.getFocusX() - (detector.getFocusX() - posX) * ratio;
                posY = detector.getFocusY() - (detector.getFocusY() - posY) * ratio;
                scale = newScale;
                clampPosition();
                invalidate();
                return true;
            }
        });
    }

    /**
     * The pinch reads every event at screen positions. While two fingers are down the list and
     * its items get no events (the gesture they had is cancelled). Otherwise the items get the
     * event at the place they are drawn, and while zoomed a drag also pans the view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        if (ev.getPointerCount() == 1 && !pinching) {
            tapDetector.onTouchEvent(ev);
        }
        if (ev.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            if (!pinching) {
                pinching = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        if (pinching) {
            // The last finger of a pinch: nothing more until the next gesture starts.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                pinching = false;
            }
            return true;
        }
        if (scale == MIN_SCALE) {
            return super.dispatchTouchEvent(ev);
        }
        pan(ev);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(posX, posY);
        matrix.invert(inverse);
        MotionEvent transformed = MotionEvent.obtain(ev);
        transformed.transform(inverse);
        try {
            return super.dispatchTouchEvent(transformed);
        } finally {
            transformed.recycle();
        }
    }

    /** Moves the zoomed content with the finger, within its edges. */
    private void pan(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                posX += ev.getX() - lastX;
                posY += ev.getY() - lastY;
                lastX = ev.getX();
                lastY = ev.getY();
                clampPosition();
                invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(posX, posY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    private void clampPosition() {
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        posX = Math.max(minX, Math.min(posX, 0f));
        posY = Math.max(minY, Math.min(posY, 0f));
        if (scale == MIN_SCALE) {
            posX = 0f;
            posY = 0f;
        }
    }

    /** Hears a single tap on a row (at the place the row is drawn); null for none. */
    public void setOnItemTapListener(@Nullable OnItemTapListener listener) {
        this.onItemTapListener = listener;
    }

    @Nullable
    public OnItemTapListener getOnItemTapListener() {
        return onItemTapListener;
    }

    /** Hears each row as its view is attached; null for none. */
    public void setAttachedListener(@Nullable OnViewHolderAttachedListener listener) {
        this.attachedListener = listener;
    }

    @Nullable
    public OnViewHolderAttachedListener getAttachedListener() {
        return attachedListener;
    }

    @Override
    public void onChildAttachedToWindow(@NonNull android.view.View child) {
        super.onChildAttachedToWindow(child);
        OnViewHolderAttachedListener listener = attachedListener;
        if (listener == null) return;
        ViewHolder holder = getChildViewHolder(child);
        if (holder != null) listener.onAttached(holder);
    }
}
