package logtype

import com.dorvoza.readawrite.ui.myreading.selsanor.LogCheckType
import selsanor.ChapterChangeLogType

/**
 * Maps the shelf screen's log filter to the change-log type the shelf search takes.
 */
object LogTypeMapper {

    @JvmStatic
    fun toApiType(type: LogCheckType): ChapterChangeLogType = when (type) {
        LogCheckType.LOG_ALL_CHECK -> ChapterChangeLogType.ALL
        LogCheckType.LOG_NEW_CHECK -> ChapterChangeLogType.NEW
        LogCheckType.LOG_UPDATE_CHECK -> ChapterChangeLogType.UPDATE
        LogCheckType.LOG_ETC_CHECK -> ChapterChangeLogType.ETC
        LogCheckType.LOG_END_CHECK -> ChapterChangeLogType.END
    }
}
