package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapters that put drawables on views.
 */
public final class ImageBindingAdapter {

    private ImageBindingAdapter() {
    }

    /**
     * Shows the drawable on the view: as the image of an ImageView (including image buttons), as
     * the background of any other view. Null clears it.
     */
    @BindingAdapter("drawable")
    public static void setDrawable(View view, @Nullable Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            ViewCompat.setBackground(view, drawable);
        }
    }

    /** Sets the image of an ImageView; null clears it. */
    @BindingAdapter("imageDrawable")
    public static void setImageDrawable(ImageView view, @Nullable Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
