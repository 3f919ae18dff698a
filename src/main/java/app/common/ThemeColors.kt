package app.common

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * The colour the context's theme gives the attribute attr; a colour resource id is read as is.
 * 0 when the theme does not set it.
 */
fun Context.getColorByTheme(attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) {
        return try { ContextCompat.getColor(this, attr) } catch (e: Exception) { 0 }
    }
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}
