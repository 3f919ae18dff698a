/*
 * Decides whether the chapter reader's zoomable vertical list may scroll, based on reader mode,
 * dialog visibility and text selection.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.synonex.ReaderMode

class ChapterLayoutManager(
        context: Context?,
        private val fragment: NewChapterReaderViewFragment
) : ZoomLayoutManager(context, RecyclerView.VERTICAL, false) {
    /**
     * In trial mode only a showing dialog blocks scrolling, and the selection helper is not
     * checked; in other modes an active selection blocks it.
     */
    override fun canScrollVertically(): Boolean {
        var readerMode = fragment.getReaderMode()
        if (readerMode != null && readerMode.getKind() == ReaderMode.Kind.TRIAL) {
            val dialog: Dialog? = fragment.getDialog()
            return dialog == null || !dialog.isShowing
        }

        val helper = fragment.getSelectionHelper()
        return helper == null || !helper.isActive()
    }
}
