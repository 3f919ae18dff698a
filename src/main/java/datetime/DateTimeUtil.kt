package datetime

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the app and its server use them: Bangkok time for display and the server's plain
 * format, ISO 8601 with offset for exchange.
 */
object DateTimeUtil {

    @JvmField
    val timeZone: TimeZone = TimeZone.getTimeZone("Asia/Bangkok")

    private const val ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

    @JvmStatic
    fun now(): Date = Date()

    @JvmStatic
    fun currentDate(): Date = Date()

    /**
     * True when time (milliseconds) falls on today's date in Bangkok time.
     */
    @JvmStatic
    fun isToday(time: Long): Boolean {
        val today = Calendar.getInstance(timeZone)
        val other = Calendar.getInstance(timeZone).apply { timeInMillis = time }
        return today.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun format(date: Date, pattern: String, locale: Locale, zone: TimeZone): String =
        SimpleDateFormat(pattern, locale).apply { timeZone = zone }.format(date)

    /**
     * The date as ISO 8601 in Bangkok time, e.g. "2024-01-31T09:00:00+07:00".
     */
    @JvmStatic
    fun formatIso(date: Date, locale: Locale): String = format(date, ISO_PATTERN, locale, timeZone)

    /**
     * Reads an ISO 8601 date with offset, or the server's "yyyy-MM-dd HH:mm:ss" in Bangkok time;
     * null when the text is neither.
     */
    @JvmStatic
    fun parseIso(text: String?, locale: Locale): Date? {
        if (text.isNullOrBlank()) return null
        for (pattern in listOf(ISO_PATTERN, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ss")) {
            try {
                return SimpleDateFormat(pattern, locale).apply {
                    timeZone = this@DateTimeUtil.timeZone
                    isLenient = false
                }.parse(text)
            } catch (ignored: ParseException) {
                // Try the next form.
            }
        }
        return null
    }
}
