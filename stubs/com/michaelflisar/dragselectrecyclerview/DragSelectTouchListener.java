/*
 * Stand-in for com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener of the
 * DragSelectRecyclerView library, which the package registry does not serve. Once a drag
 * selection is started at a position, it follows the finger over the RecyclerView, reports which
 * positions enter and leave the dragged range, and scrolls the list while the finger rests near
 * its top or bottom edge.
 */
package com.michaelflisar.dragselectrecyclerview;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch listener for selecting a range of items by dragging over them.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    /** Receives the range changes of a drag selection. */
    public interface OnDragSelectListener {
        /** The drag started on this position. */
        void onSelectionStarted(int start);

        /** The positions from start to end, both included, entered (true) or left (false) the range. */
        void onSelectChange(int start, int end, boolean isSelected);

        /** The finger was lifted; end is the last position reached. */
        void onSelectionFinished(int end);
    }

    /** Height of the edge zones that scroll the list, in dp. */
    private static final float HOTSPOT_DP = 56f;
    /** Largest scroll step per frame, in dp, reached at the very edge. */
    private static final float MAX_SCROLL_DP = 16f;

    private OnDragSelectListener selectListener;
    private RecyclerView recyclerView;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;
    private int lastStart = RecyclerView.NO_POSITION;
    private int lastEnd = RecyclerView.NO_POSITION;
    private float lastX;
    private float lastY;
    private int scrollStep;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (recyclerView == null || scrollStep == 0) return;
            recyclerView.scrollBy(0, scrollStep);
            updateSelectedRange(recyclerView, lastX, lastY);
            recyclerView.postOnAnimation(this);
        }
    };

    /** Sets who hears about the dragged range; returns this listener for chaining. */
    public DragSelectTouchListener withSelectListener(OnDragSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Starts a drag selection at position, typically from a long press; the following moves of
     * the same touch extend it.
     */
    public void startDragSelection(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        active = true;
        start = position;
        end = position;
        lastStart = position;
        lastEnd = position;
        if (selectListener != null) {
            selectListener.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        if (!active || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) {
            return false;
        }
        final int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) return;
        recyclerView = rv;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastX = e.getX();
                lastY = e.getY();
                updateAutoScroll(rv, lastY);
                updateSelectedRange(rv, lastX, lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The drag keeps the touch stream for itself.
    }

    private void updateSelectedRange(RecyclerView rv, float x, float y) {
        final View child = rv.findChildViewUnder(x, y);
        if (child == null) return;
        final int position = rv.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position == end) return;
        end = position;
        notifyRangeChange();
    }

    /** Reports the positions that left and entered the range since the last report. */
    private void notifyRangeChange() {
        if (selectListener == null) return;
        final int newStart = Math.min(start, end);
        final int newEnd = Math.max(start, end);
        if (newStart == lastStart && newEnd == lastEnd) return;
        // Positions before the new range or after it that were covered before are released.
        if (lastStart < newStart) {
            selectListener.onSelectChange(lastStart, Math.min(newStart - 1, lastEnd), false);
        }
        if (lastEnd > newEnd) {
            selectListener.onSelectChange(Math.max(newEnd + 1, lastStart), lastEnd, false);
        }
        // Positions of the new range that were not covered before are taken in.
        if (newStart < lastStart) {
            selectListener.onSelectChange(newStart, Math.min(lastStart - 1, newEnd), true);
        }
        if (newEnd > lastEnd) {
            selectListener.onSelectChange(Math.max(lastEnd + 1, newStart), newEnd, true);
        }
        lastStart = newStart;
        lastEnd = newEnd;
    }

    /** Scrolls faster the closer the finger is to the top or bottom edge; stops elsewhere. */
    private void updateAutoScroll(RecyclerView rv, float y) {
        final float density = rv.getResources().getDisplayMetrics().density;
        final float hotspot = HOTSPOT_DP * density;
        final float maxStep = MAX_SCROLL_DP * density;
        final int height = rv.getHeight();
        int step = 0;
        if (y < hotspot) {
            step = -Math.round(maxStep * (hotspot - Math.max(y, 0f)) / hotspot);
        } else if (y > height - hotspot) {
            step = Math.round(maxStep * (Math.min(y, height) - (height - hotspot)) / hotspot);
        }
        final boolean wasScrolling = scrollStep != 0;
        scrollStep = step;
        if (step != 0 && !wasScrolling) {
            rv.postOnAnimation(scrollRunnable);
        } else if (step == 0 && wasScrolling) {
            rv.removeCallbacks(scrollRunnable);
        }
    }

    private void finish() {
        if (!active) return;
        active = false;
        scrollStep = 0;
        if (recyclerView != null) {
            recyclerView.removeCallbacks(scrollRunnable);
        }
        if (selectListener != null) {
            selectListener.onSelectionFinished(end);
        }
        start = RecyclerView.NO_POSITION;
        end = RecyclerView.NO_POSITION;
        lastStart = RecyclerView.NO_POSITION;
        lastEnd = RecyclerView.NO_POSITION;
    }
}
