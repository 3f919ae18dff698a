package span

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * Styles a range [start, end) of a spannable text in place.
 */
object SpanUtils {

    fun setBold(text: Spannable, start: Int, end: Int) {
        text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Colours the text of the range. */
    fun setColor(text: Spannable, color: Int, start: Int, end: Int) {
        text.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setColorSpan(text: Spannable, color: Int, start: Int, end: Int) = setColor(text, color, start, end)

    fun setForegroundColor(text: Spannable, color: Int, start: Int, end: Int) = setColor(text, color, start, end)
}
