package selsanor

/**
 * Turns a change-log filter into the source_list values the shelf search sends.
 */
object ChangeLogTypeMapper {

    /**
     * Null for [ChapterChangeLogType.ALL], so the search is not filtered.
     */
    @JvmStatic
    fun toValues(type: ChapterChangeLogType): List<Int>? = when (type) {
        ChapterChangeLogType.ALL -> null
        ChapterChangeLogType.NEW -> listOf(1)
        ChapterChangeLogType.UPDATE -> listOf(2)
        ChapterChangeLogType.ETC -> listOf(3)
        ChapterChangeLogType.END -> listOf(4)
    }
}
