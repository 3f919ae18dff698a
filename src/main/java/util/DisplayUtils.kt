package util

import android.content.Context
import app.event.ResourceUtils

/**
 * Screen measures in pixels.
 */
object DisplayUtils {

    /** This many dp in pixels of context's screen (the app's when context is null). */
    @JvmStatic
    fun dpToPx(value: Float, context: Context?): Float = ResourceUtils.dpToPx(value, context)
}
