/*
 * Retries chapter loading after hiding the load-more view, but only for an unlocked chapter and
 * only once per shared flag. The compare-and-set lets just the first caller that flips the flag
 * start a load, and the flag is never reset here.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import java.util.concurrent.atomic.AtomicBoolean
import app.reader.mode.ChapterDisplayMode
import chapterdata.ChapterLockChecker

class RetryLoadAction(
        private val fragment: NewChapterReaderViewFragment,
        private val chapterData: ChapterDisplayMode,
        private val requested: AtomicBoolean
) : () -> Unit {
    override fun invoke() {
        fragment.setLoadMoreVisible(false)

        if (!ChapterLockChecker.isLocked(chapterData)) {
            if (requested.compareAndSet(false, true)) {
                val presenter = fragment.getPresenter()
                presenter.loadChapter()
            }
        }
    }
}
