/*
 * Declares the callbacks for actions on a chapter in the list, such as delete, edit, preview,
 * publish, share, hide and unlock, along with the tap, menu and long-press events that carry the
 * pressed view.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import android.view.View
import app.braberio.CreateBrabeRioMessageViewModel
import app.braberio.BrabeRioListener

interface ChapterActionListener : BrabeRioListener {
    fun onChapterDelete(chapter: CreateBrabeRioMessageViewModel)
    fun onChapterEdit(chapter: CreateBrabeRioMessageViewModel)
    fun onChapterPreview(chapter: CreateBrabeRioMessageViewModel)
    fun onChapterPublish(chapter: CreateBrabeRioMessageViewModel)
    fun onChapterMenuClick(view: View, chapter: CreateBrabeRioMessageViewModel)
    fun onChapterItemClick(view: View, chapter: CreateBrabeRioMessageViewModel)
    fun onChapterLongPress(chapter: CreateBrabeRioMessageViewModel)
    fun onChapterShare(chapter: CreateBrabeRioMessageViewModel)
    /**
     * The result comes back through the two callbacks, and onError gets a message string; both
     * default to doing nothing, so a caller may pass neither.
     */
    fun setUserAccessChapter(
        isChecked: Boolean,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    )

    fun onChapterHide(chapter: CreateBrabeRioMessageViewModel)
    fun onChapterUnlock(chapter: CreateBrabeRioMessageViewModel)
}
