package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapters for a view's surface: background, padding and whether it takes clicks.
 */
public final class ViewElevationAdapter {

    private ViewElevationAdapter() {
    }

    /** Sets the background; null removes it. */
    @BindingAdapter("background")
    public static void setBackground(View view, @Nullable Drawable background) {
        ViewCompat.setBackground(view, background);
    }

    /**
     * Sets the end padding in pixels, keeping the other three sides, so text can leave room for
     * an icon drawn after it.
     */
    @BindingAdapter("paddingEnd")
    public static void setPadding(View view, float paddingEnd) {
        ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), view.getPaddingTop(),
                Math.round(paddingEnd), view.getPaddingBottom());
    }

    /**
     * Attaches the click listener while clickable is true. Otherwise the view takes no clicks and
     * the listener is removed.
     */
    @BindingAdapter({"onClick", "clickable"})
    public static void setOnClick(View view, @Nullable View.OnClickListener listener, boolean clickable) {
        if (clickable) {
            view.setOnClickListener(listener);
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }
}
