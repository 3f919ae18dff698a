package com.dorvoza.readawrite.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a vertically dragged parent (such as a bottom sheet) that keeps vertical drags
 * for itself while it can still scroll in the drag's direction. At its top or bottom edge the
 * parent gets the drag.
 */
public class VerticalInterceptTouchRecyclerView extends RecyclerView {

    private float lastY;

    public VerticalInterceptTouchRecyclerView(Context context) {
        super(context);
    }

    public VerticalInterceptTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalInterceptTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // A finger moving down scrolls toward the top (direction -1).
                    int direction = dy > 0 ? -1 : 1;
                    parent.requestDisallowInterceptTouchEvent(dy == 0 || canScrollVertically(direction));
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
