package event

import android.content.Context

/** Height of the screen in pixels. */
fun Context.getScreenHeight(): Float = resources.displayMetrics.heightPixels.toFloat()
