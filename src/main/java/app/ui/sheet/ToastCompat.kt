package app.ui.sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * A toast that shows for a given number of milliseconds instead of one of Toast's two fixed
 * lengths: it is cancelled once that time is up.
 */
class ToastCompat private constructor(
    private val toast: Toast,
    private val durationMillis: Long,
) {

    fun show() {
        toast.show()
        Handler(Looper.getMainLooper()).postDelayed({ toast.cancel() }, durationMillis)
    }

    companion object {
        /** Up to this many milliseconds the short length is enough; past it, the long one. */
        private const val SHORT_TOAST_MILLIS = 2000L

        @JvmStatic
        fun makeText(context: Context, message: CharSequence, duration: Long): ToastCompat {
            val length = if (duration <= SHORT_TOAST_MILLIS) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            return ToastCompat(Toast.makeText(context, message, length), duration)
        }

        @JvmStatic
        fun make(context: Context, message: CharSequence, duration: Int): ToastCompat =
            makeText(context, message, duration.toLong())
    }
}
