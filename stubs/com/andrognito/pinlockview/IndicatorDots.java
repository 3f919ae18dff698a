/*
 * Stand-in for com.andrognito.pinlockview.IndicatorDots of the PinLockView library, which the
 * package registry does not serve.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per PIN digit; the dots of the digits entered so far are filled. A
 * PinLockView updates it once attached with PinLockView.attachIndicatorDots.
 */
public class IndicatorDots extends View {

    private static final float DOT_DIAMETER_DP = 14f;
    private static final float DOT_SPACING_DP = 16f;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotDiameter;
    private final float dotSpacing;
    private int pinLength = PinLockView.DEFAULT_PIN_LENGTH;
    private int filled;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's IndicatorDots reads its own XML attributes, such as dot diameter, spacing
        // and colours; this stub passes attrs only to View and ignores them, so the dots always
        // use the fixed dp sizes above and dark gray paints.
        final float density = context.getResources().getDisplayMetrics().density;
        dotDiameter = DOT_DIAMETER_DP * density;
        dotSpacing = DOT_SPACING_DP * density;
        fillPaint.setColor(Color.DKGRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.DKGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density * 1.5f);
    }

    /** Number of dots, which is the PIN length. */
    void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        requestLayout();
        invalidate();
    }

    /** Fills the first length dots. */
    void updateDot(int length) {
        filled = Math.max(0, Math.min(length, pinLength));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = Math.round(pinLength * dotDiameter + Math.max(0, pinLength - 1) * dotSpacing) + getPaddingLeft() + getPaddingRight();
        final int height = Math.round(dotDiameter + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float rowWidth = pinLength * dotDiameter + Math.max(0, pinLength - 1) * dotSpacing;
        final float radius = dotDiameter / 2f;
        float cx = (getWidth() - rowWidth) / 2f + radius;
        final float cy = getHeight() / 2f;
        for (int i = 0; i < pinLength; i++) {
            canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2f, i < filled ? fillPaint : strokePaint);
            cx += dotDiameter + dotSpacing;
        }
    }
}
