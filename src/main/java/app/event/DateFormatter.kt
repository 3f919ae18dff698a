package app.event

import datetime.DateTimeUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates and times as the app shows them: Thai month names, Buddhist-era years (Gregorian + 543)
 * and Bangkok time; "time ago" texts count minutes, hours, days, months and years.
 */
object DateFormatter {

    const val MINUTE_MILLIS: Long = 60_000L
    const val HOUR_MILLIS: Long = 60 * MINUTE_MILLIS
    const val DAY_MILLIS: Long = 24 * HOUR_MILLIS
    const val DAY_IN_MILLIS: Long = DAY_MILLIS
    private const val MONTH_MILLIS: Long = 30 * DAY_MILLIS
    private const val YEAR_MILLIS: Long = 365 * DAY_MILLIS

    private val thai = Locale("th", "TH")

    private val shortMonths = arrayOf(
        "ม.ค.", "ก.พ.", "มี.ค.", "เม.ย.", "พ.ค.", "มิ.ย.",
        "ก.ค.", "ส.ค.", "ก.ย.", "ต.ค.", "พ.ย.", "ธ.ค."
    )

    private val longMonths = arrayOf(
        "มกราคม", "กุมภาพันธ์", "มีนาคม", "เมษายน", "พฤษภาคม", "มิถุนายน",
        "กรกฎาคม", "สิงหาคม", "กันยายน", "ตุลาคม", "พฤศจิกายน", "ธันวาคม"
    )

    private fun calendarOf(time: Long): Calendar =
        Calendar.getInstance(DateTimeUtil.timeZone).apply { timeInMillis = time }

    private fun buddhistYear(calendar: Calendar): Int = calendar.get(Calendar.YEAR) + 543

    //region Dates

    /**
     * "12 ม.ค. 2567".
     */
    @JvmStatic
    fun formatThaiDate(time: Long): String {
        val c = calendarOf(time)
        return "${c.get(Calendar.DAY_OF_MONTH)} ${shortMonths[c.get(Calendar.MONTH)]} ${buddhistYear(c)}"
    }

    /**
     * The date as formatThaiDate gives it; "" for null.
     */
    @JvmStatic
    fun format(date: Date?): String = date?.let { formatThaiDate(it.time) } ?: ""

    /**
     * A time in milliseconds as text: emptyText when there is none (0 or less); with relative,
     * as "time ago" (e.g. "3 วันที่แล้ว"), otherwise as a date.
     */
    @JvmStatic
    fun format(time: Long, emptyText: String, relative: Boolean): String = when {
        time <= 0L -> emptyText
        relative -> getDisplayTimeDiffString(time)
        else -> formatThaiDate(time)
    }

    /**
     * "12 ม.ค. 67", with the year's last two digits; "" for null.
     */
    @JvmStatic
    fun formatShortDate(date: Date?): String {
        date ?: return ""
        val c = calendarOf(date.time)
        return "${c.get(Calendar.DAY_OF_MONTH)} ${shortMonths[c.get(Calendar.MONTH)]} ${buddhistYear(c) % 100}"
    }

    /**
     * "12 มกราคม 2567"; "" for null.
     */
    @JvmStatic
    fun formatLongDate(date: Date?): String {
        date ?: return ""
        val c = calendarOf(date.time)
        return "${c.get(Calendar.DAY_OF_MONTH)} ${longMonths[c.get(Calendar.MONTH)]} ${buddhistYear(c)}"
    }

    /**
     * Day and month without the year, "12 ม.ค."; "" for null.
     */
    @JvmStatic
    fun formatDayMonth(date: Date?): String {
        date ?: return ""
        val c = calendarOf(date.time)
        return "${c.get(Calendar.DAY_OF_MONTH)} ${shortMonths[c.get(Calendar.MONTH)]}"
    }

    /**
     * "12 ม.ค. 2567" as formatThaiDate gives it; "" for null.
     */
    @JvmStatic
    fun formatDisplayDate(date: Date?): String = format(date)

    /**
     * The time of day, "14:30 น.".
     */
    @JvmStatic
    fun formatTime(date: Date): String =
        SimpleDateFormat("HH:mm", thai).apply { timeZone = DateTimeUtil.timeZone }.format(date) + " น."

    //endregion

    //region Time ago

    /**
     * How long ago time was, in its largest whole unit followed by suffix, e.g. "3 วัน" + suffix;
     * less than a minute ago (or a time in the future) is "เมื่อสักครู่".
     */
    @JvmStatic
    fun formatTimeAgo(time: Long, suffix: String): String {
        val diff = DateTimeUtil.now().time - time
        if (diff < MINUTE_MILLIS) return "เมื่อสักครู่"
        val text = when {
            diff >= YEAR_MILLIS -> "${diff / YEAR_MILLIS} ปี"
            diff >= MONTH_MILLIS -> "${diff / MONTH_MILLIS} เดือน"
            diff >= DAY_MILLIS -> "${diff / DAY_MILLIS} วัน"
            diff >= HOUR_MILLIS -> "${diff / HOUR_MILLIS} ชั่วโมง"
            else -> "${diff / MINUTE_MILLIS} นาที"
        }
        return text + suffix
    }

    /**
     * "3 วันที่แล้ว" for times within the last week; older times show their date.
     */
    @JvmStatic
    fun getDisplayTimeDiffString(time: Long): String =
        if (DateTimeUtil.now().time - time < 7 * DAY_MILLIS) formatTimeAgo(time, "ที่แล้ว") else formatThaiDate(time)

    @JvmStatic
    fun formatRelativeTime(time: Long): String = getDisplayTimeDiffString(time)

    //endregion

    //region Checks

    /**
     * True when date is now or earlier.
     */
    @JvmStatic
    fun isDatePassed(date: Date): Boolean = !date.after(DateTimeUtil.now())

    /**
     * True when now lies between start and end; a missing bound leaves that side open.
     */
    @JvmStatic
    fun isWithinPeriod(start: Date?, end: Date?): Boolean {
        val now = DateTimeUtil.now()
        return (start == null || !now.before(start)) && (end == null || !now.after(end))
    }

    //endregion
}
