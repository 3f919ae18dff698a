package allchapter

import detailitem.ChapterItem

/**
 * Hears the all-chapters dialog: a chapter to read or buy, or the chapter range filter picked.
 */
interface AllChapterListener {
    fun readChapter(viewModel: ChapterItem)

    fun dradeLio(viewModel: ChapterItem)

    fun selectChapterFilter(filter: String?)
}
