package helper

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tinting of icons. */
object TintUtils {

    /** Tints the drawable in [color]; a null drawable is ignored. */
    @JvmStatic
    fun tint(drawable: Drawable?, color: Int) {
        if (drawable == null) return
        DrawableCompat.setTint(DrawableCompat.wrap(drawable.mutate()), color)
    }
}
