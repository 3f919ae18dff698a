package com.dorvoza.readawrite.ui.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

/**
 * A list no taller than its android:maxHeight (240dp when not given), so a long list shows its
 * first rows until it is expanded. Once unlimited it takes the height of all its rows.
 */
public class RecyclerViewLimitHeight extends RecyclerView {

    private static final float DEFAULT_MAX_HEIGHT_DP = 240f;

    private final int maxHeight;
    private boolean unlimitHeight;

    public RecyclerViewLimitHeight(Context context) {
        this(context, null);
    }

    public RecyclerViewLimitHeight(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewLimitHeight(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int fallback = Math.round(DEFAULT_MAX_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewLimitHeight, defStyle, 0);
        try {
            maxHeight = a.getDimensionPixelSize(R.styleable.RecyclerViewLimitHeight_android_maxHeight, fallback);
        } finally {
            a.recycle();
        }
    }

    /** True lets the list grow to all its rows; false caps it at the maximum height again. */
    public void setUnlimitHeight(boolean unlimitHeight) {
        if (this.unlimitHeight != unlimitHeight) {
            this.unlimitHeight = unlimitHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (!unlimitHeight) {
            int size = MeasureSpec.getSize(heightSpec);
            int mode = MeasureSpec.getMode(heightSpec);
            int limit = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
