package com.dorvoza.readawrite.ui.melridor.chapterpricedialog

import app.braberio.ChapterItem

/**
 * Builds what the chapter price dialog opens with.
 */
object ChapterPriceDialogFactory {

    /**
     * The dialog for [items], starting at the first chapter's price; null when there is no chapter.
     */
    @JvmStatic
    fun createInitialData(items: List<ChapterItem>): ManageChapterPriceDialog.InitialData? {
        val first = items.firstOrNull() ?: return null
        return ManageChapterPriceDialog.InitialData(items.map { it.chapterGuid }, first.chapter.getBahtPrice())
    }
}
