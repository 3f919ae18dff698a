package app.event

import app.access.AccessError
import app.access.ApiError
import com.dorvoza.readawrite.ui.YourNameWithVersion
import org.jsoup.parser.Parser
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

/**
 * Texts shown for counts, amounts, dates, errors and "your name" stories: counts with thousands
 * separators ("12,345"), large counts in short form ("1.5K", "2.3M"), coin amounts with two
 * decimals.
 */
object NumberFormatter {

    private val symbols = DecimalFormatSymbols(Locale.US)

    //region Counts

    /** With thousands separators, e.g. 12345 gives "12,345". */
    @JvmStatic
    fun formatCount(count: Int): String = formatLong(count.toLong())

    @JvmStatic
    fun formatCount(count: Long): String = formatLong(count)

    @JvmStatic
    fun formatInt(value: Int): String = formatLong(value.toLong())

    @JvmStatic
    fun formatLong(value: Long): String = DecimalFormat("#,##0", symbols).format(value)

    @JvmStatic
    fun format(value: Int): String = formatLong(value.toLong())

    @JvmStatic
    fun format(value: Long): String = formatLong(value)

    /** A view count in short form: below 1,000 as it is, then K and M with one decimal. */
    @JvmStatic
    fun formatViewCount(count: Int): String = formatCompactLong(count.toLong())

    @JvmStatic
    fun formatViewCount(count: Long): String = formatCompactLong(count)

    @JvmStatic
    fun formatCompactInt(count: Int): String = formatCompactLong(count.toLong())

    /** 999 gives "999", 1500 gives "1.5K", 2000000 gives "2M". */
    @JvmStatic
    fun formatCompactLong(count: Long): String {
        val format = DecimalFormat("#.#", symbols)
        return when {
            count >= 999_950_000L -> format.format(count / 1_000_000_000.0) + "B"
            count >= 999_950L -> format.format(count / 1_000_000.0) + "M"
            count >= 1_000L -> format.format(count / 1_000.0) + "K"
            else -> count.toString()
        }
    }

    /**
     * An amount sent as text with two decimals and separators, e.g. "1234.5" gives "1,234.50";
     * null when the text is no number.
     */
    @JvmStatic
    fun format(amount: String): String? =
        amount.trim().toDoubleOrNull()?.let { DecimalFormat("#,##0.00", symbols).format(it) }

    //endregion

    //region Dates

    /** A date as shown in lists, in the Thai calendar. */
    @JvmStatic
    fun format(date: Date): String = DateFormatter.format(date)

    //endregion

    //region Text

    /** An image address as loaded: surrounding spaces removed, "//host/.." given https. */
    @JvmStatic
    fun formatImageUrl(url: String): String {
        val trimmed = url.trim()
        return if (trimmed.startsWith("//")) "https:$trimmed" else trimmed
    }

    /** A description as shown: entities decoded, line endings made "\n", ends trimmed. */
    @JvmStatic
    fun formatDescription(description: String): String =
        Parser.unescapeEntities(description, false)
            .replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n').trim()

    /** text with the reader's own names in place of the author's; null reads as "". */
    @JvmStatic
    fun applyYourName(text: String?, version: YourNameWithVersion): String = version.apply(text.orEmpty())

    /** As applyYourName; without names the text stays as it is. */
    @JvmStatic
    fun format(text: String?, version: YourNameWithVersion?): String =
        version?.apply(text.orEmpty()) ?: text.orEmpty()

    /** The message shown for a failed call: the server's message when it gave one, else its code. */
    @JvmStatic
    fun toErrorMessage(error: Any): String = when (error) {
        is ApiError -> error.message.ifEmpty { fallbackMessage(null) }
        is AccessError.ServerFailure -> error.message.ifEmpty { fallbackMessage(error.code) }
        is AccessError.NetworkFailure -> fallbackMessage(error.code)
        is Throwable -> error.message ?: fallbackMessage(null)
        else -> error.toString()
    }

    private fun fallbackMessage(code: Int?): String =
        if (code == null) "เกิดข้อผิดพลาด กรุณาลองใหม่อีกครั้ง" else "เกิดข้อผิดพลาด ($code) กรุณาลองใหม่อีกครั้ง"

    //endregion
}
