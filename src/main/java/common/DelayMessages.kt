package common

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel

/**
 * Tells the writer when followers hear of a publication at this delay level; the waiting time is
 * painted in [highlightColor].
 */
fun getDelayMessage(level: NotificationDelayLevel, highlightColor: Int): CharSequence {
    if (level.minutes <= 0) {
        return "ผู้ติดตามจะได้รับการแจ้งเตือนทันทีที่เผยแพร่"
    }
    val builder = SpannableStringBuilder("ผู้ติดตามจะได้รับการแจ้งเตือนหลังเผยแพร่ ")
    val start = builder.length
    builder.append("${level.minutes} นาที")
    builder.setSpan(ForegroundColorSpan(highlightColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}
