/*
 * Turns a scroll progress value into a bar position scaled to a limit, and ends dragging once the
 * scroll state reads zero.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import android.widget.ProgressBar

class ProgressAction(
        private val limit: Int,
        private val fragment: NewChapterReaderViewFragment,
        private val maxProgress: Int
) : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        // A limit of 100 or more skips the position and bar update entirely.
        if (limit < 100) {
            val startHeight = fragment.getStartHeight()
            // Maps progress linearly between start height and max; with start 200, max 1200 and
            // progress 700 the factor is 50, and a limit of 80 gives position 40.
            val factor = (progress.toDouble() - startHeight) / (maxProgress - startHeight) * 100
            fragment.setCurrentPosition((factor / 100 * limit).toInt())

            if (fragment.getScrollState() < 0) {
                fragment.setCurrentPosition(0)
            }

            val binding = fragment.getBinding()
            val progressBar: ProgressBar? = binding?.progressBar

            progressBar?.setProgress(fragment.getScrollState())
        }

        if (fragment.getScrollState() == 0) {
            fragment.setDragging(false)
        }
    }
}
