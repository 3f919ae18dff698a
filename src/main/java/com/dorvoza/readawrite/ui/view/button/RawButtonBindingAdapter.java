package com.dorvoza.readawrite.ui.view.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapters for RawButton: the colours of its outline, fill and text, its icon and whether
 * it can be pressed.
 */
public final class RawButtonBindingAdapter {

    /** Width of the outline, in dp. */
    private static final float STROKE_WIDTH_DP = 1f;

    /** Alpha of a button that cannot be pressed. */
    private static final float DISABLED_ALPHA = 0.4f;

    private RawButtonBindingAdapter() {
    }

    /** Draws the outline in the colour; null removes the outline. */
    @BindingAdapter("strokeColor")
    public static void setStrokeColor(RawButton button, @Nullable Integer color) {
        GradientDrawable background = shapeBackground(button);
        int width = color == null ? 0 : Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                STROKE_WIDTH_DP, button.getResources().getDisplayMetrics()));
        background.setStroke(width, color == null ? Color.TRANSPARENT : color);
    }

    /** Fills the button with the colour. */
    @BindingAdapter("fillColor")
    public static void setFillColor(RawButton button, int color) {
        shapeBackground(button).setColor(color);
    }

    @BindingAdapter("textColor")
    public static void setTextColor(RawButton button, int color) {
        button.setTextColor(color);
        // The icon takes the text colour too.
        TextViewCompat.setCompoundDrawableTintList(button, ColorStateList.valueOf(color));
    }

    /** Shows the icon before the text; null removes it. */
    @BindingAdapter("icon")
    public static void setIcon(RawButton button, @Nullable Drawable icon) {
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    /** A button that cannot be pressed is dimmed; null counts as enabled. */
    @BindingAdapter("buttonEnabled")
    public static void setButtonEnabled(RawButton button, @Nullable Boolean enabled) {
        boolean isEnabled = enabled == null || enabled;
        button.setEnabled(isEnabled);
        button.setAlpha(isEnabled ? 1f : DISABLED_ALPHA);
    }

    /**
     * The button's shape background, made mutable so changes stay on this button. A button with
     * another kind of background gets a plain shape in its place.
     */
    private static GradientDrawable shapeBackground(RawButton button) {
        Drawable background = button.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background.mutate();
            if (shape != background) {
                ViewCompat.setBackground(button, shape);
            }
            return shape;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                button.getResources().getDisplayMetrics()));
        shape.setColor(Color.TRANSPARENT);
        ViewCompat.setBackground(button, shape);
        return shape;
    }
}
