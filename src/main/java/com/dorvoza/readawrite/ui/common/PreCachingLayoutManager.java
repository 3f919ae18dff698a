/*
 * A linear layout manager that asks RecyclerView to lay out extra space beyond the visible area,
 * so nearby items are bound before they scroll into view. It also reports index errors raised
 * during child layout instead of letting them crash the app.
 */
package com.dorvoza.readawrite.ui.common;

import app.event.CrashReporter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {

    private Context context;
    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Only a positive value replaces the fixed 600 pixels, and the initial -1 falls through to
        // that default.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }

        return 600;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException here is logged with the RecyclerView state and then
        // swallowed, so that layout pass is abandoned rather than crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            CrashReporter.logError("PreCachingLayoutManager onLayoutChildren IndexOutOfBoundsException from RecyclerView state " + state.toString(), e);
        }
    }
}
