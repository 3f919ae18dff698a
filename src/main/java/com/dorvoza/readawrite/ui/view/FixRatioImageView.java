package com.dorvoza.readawrite.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvoza.readawrite.R;

/**
 * An image view whose height follows its width at a fixed ratio (height / width), such as a
 * cover banner. The ratio comes from the fixRatio attribute and is 9:16 when not given.
 */
public class FixRatioImageView extends AppCompatImageView {

    private static final float DEFAULT_RATIO = 9f / 16f;

    private final float ratio;

    public FixRatioImageView(Context context) {
        this(context, null);
    }

    public FixRatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixRatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixRatioImageView, defStyleAttr, 0);
        try {
            float value = a.getFloat(R.styleable.FixRatioImageView_fixRatio, DEFAULT_RATIO);
            ratio = value > 0f ? value : DEFAULT_RATIO;
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = Math.round(width * ratio);
        setMeasuredDimension(width, height);
    }
}
