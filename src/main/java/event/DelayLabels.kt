package event

import android.text.SpannedString
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel

/**
 * The line the save-draft dialog shows about followers' notifications: when they go out after the
 * chapter is published. NONE sends them at once.
 */
fun NotificationDelayLevel.getDelayLabel(): SpannedString = SpannedString(
    if (minutes == 0) {
        "ผู้ติดตามจะได้รับการแจ้งเตือนทันทีที่เผยแพร่"
    } else {
        "ผู้ติดตามจะได้รับการแจ้งเตือนภายใน $minutes นาทีหลังเผยแพร่"
    }
)
