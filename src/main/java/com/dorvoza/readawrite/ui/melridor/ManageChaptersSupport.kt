package com.dorvoza.readawrite.ui.melridor

import androidx.lifecycle.LiveData
import app.access.ServiceLocator
import app.list.ListItem
import chapter.CreateNovelSummaryViewModel
import com.dorvoza.readawrite.business.articles.model.Article
import repository.ChapterStatusRepository

/*
 * What the manage-chapters screen reads of the summary it was opened from, and the repository it
 * asks.
 */

/** The work the summary shows; null before it is loaded. */
fun CreateNovelSummaryViewModel.getArticle(): Article? = article.value

/** The summary's rows, its chapter rows among them. */
val CreateNovelSummaryViewModel.chapters: LiveData<List<ListItem>> get() = chapterItems

@Suppress("UnusedReceiverParameter")
fun ServiceLocator.provideChapterStatusRepository(): ChapterStatusRepository =
    ChapterStatusRepository(ServiceLocator.getNotificationManagerNew())
