package app.synonex

import app.reader.mode.ChapterData2

/**
 * What the reader is showing: a chapter to read, a trial (its end asks the reader to buy), a
 * preview, or an article's text in the lite list or the web view. Its companion also names the
 * scroll modes a chapter list moves in (top to bottom, page by page, or scrolling by itself).
 */
class ReaderMode private constructor(private val kind: Kind) {

    enum class Kind { CHAPTER, TRIAL, PREVIEW, LITE, WEB_VIEW }

    fun getKind(): Kind = kind

    override fun toString(): String = "ReaderMode($kind)"

    companion object {
        @JvmField val Chapter = ReaderMode(Kind.CHAPTER)
        @JvmField val Trial = ReaderMode(Kind.TRIAL)
        @JvmField val Preview = ReaderMode(Kind.PREVIEW)
        @JvmField val LITE_MODE = ReaderMode(Kind.LITE)
        @JvmField val WEB_VIEW_MODE = ReaderMode(Kind.WEB_VIEW)

        private const val VERTICAL_MODE = 0
        private const val PAGING_MODE = 1
        private const val AUTO_SCROLL_MODE = 2

        /** The scroll mode of a list read top to bottom. */
        @JvmStatic fun getVerticalMode(): Int = VERTICAL_MODE

        /** The scroll mode of a list read page by page. */
        @JvmStatic fun getPagingMode(): Int = PAGING_MODE

        /** The scroll mode of a list that scrolls by itself. */
        @JvmStatic fun getAutoScrollMode(): Int = AUTO_SCROLL_MODE

        /** The display mode of text shown in the lite list. */
        @JvmStatic fun liteDisplayMode(): ChapterData2 = ChapterData2.LITE_MODE
    }
}
