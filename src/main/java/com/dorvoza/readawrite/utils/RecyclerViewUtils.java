package com.dorvoza.readawrite.utils;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch helpers for a list placed inside another scrolling view.
 */
public class RecyclerViewUtils {

    /**
     * Keeps the parent from taking the touch while the list is dragged sideways, and hands the
     * touch back to it once the drag turns mostly vertical, so a horizontal list inside a
     * vertical one scrolls on its own.
     */
    public void attachScrollBehavior(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float startX;
            private float startY;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                ViewParent parent = rv.getParent();
                if (parent == null) {
                    return false;
                }
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = e.getX();
                        startY = e.getY();
                        parent.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = Math.abs(e.getX() - startX);
                        float dy = Math.abs(e.getY() - startY);
                        parent.requestDisallowInterceptTouchEvent(dx >= dy);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        parent.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Only the parent's interception is steered; the list handles the touch as usual.
                return false;
            }
        });
    }
}
