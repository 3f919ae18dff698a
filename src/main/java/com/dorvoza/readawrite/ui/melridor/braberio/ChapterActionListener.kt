package com.dorvoza.readawrite.ui.melridor.braberio

import android.view.View
import app.braberio.BrabeRioCreateViewModel2
import app.braberio.BrabeRioListener

/**
 * Row-level chapter callbacks. Each action receives the chapter it applies to.
 */
interface ChapterActionListener : BrabeRioListener {
    fun onChapterDelete(chapter: BrabeRioCreateViewModel2)
    fun onChapterEdit(chapter: BrabeRioCreateViewModel2)
    fun onChapterPreview(chapter: BrabeRioCreateViewModel2)
    fun onChapterPublish(chapter: BrabeRioCreateViewModel2)
    fun onChapterMenuClick(view: View, chapter: BrabeRioCreateViewModel2)
    fun onChapterItemClick(view: View, chapter: BrabeRioCreateViewModel2)
    fun onChapterLongPress(chapter: BrabeRioCreateViewModel2)
    fun onChapterShare(chapter: BrabeRioCreateViewModel2)
    /**
     * Both callbacks default to no-ops, so callers may omit them. onError receives a message
     * string.
     */
    fun setUserAccessChapter(
        isChecked: Boolean,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    )

    fun onChapterHide(chapter: BrabeRioCreateViewModel2)
    fun onChapterUnlock(chapter: BrabeRioCreateViewModel2)
}
