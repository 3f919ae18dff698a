/*
 * On each reading progress change, builds a copy of the chapter that keeps its guid and title but
 * carries the new progress. It passes that copy and the reader web page to the presenter's dialog,
 * then saves progress for the fragment.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import reading.ReadingProgressCallback
import reading.ReadingProgressTracker

class ReadingProgressListener(
        private val chapter: ArticleChapter,
        private val fragment: NewChapterReaderViewFragment
) : ReadingProgressCallback {
    override fun onProgressChanged(progress: Double) {
        val presenter = fragment.getPresenter()
        val newChapter = ArticleChapter(chapter.getChapterGuid(), chapter.getChapterTitle(), progress)

        presenter.showChapterDialog(fragment.getReaderWebPage(), newChapter)

        ReadingProgressTracker.save(fragment)
    }
}
