package com.dorvoza.readawrite.ui.reader.detail.view.writecomment

import android.os.Parcelable
import app.article.CommentPageSource
import app.article.ItemClickAction
import app.article.ThemeConfig
import app.event.SortOption
import com.dorvoza.readawrite.ui.main.comment.MyCommentFilterType
import kotlinx.parcelize.Parcelize

/**
 * The page a comment list or comment box belongs to: a story, a chapter, one paragraph of a
 * chapter, a publisher's page, the user's own comments, or one comment's thread. It carries what
 * the comment calls need to name that page.
 */
sealed class CommentPageType : Parcelable {

    /** The story the comments belong to; empty where the page names none. */
    abstract fun getObriZa(): String

    /** The list's order when the page opens: threads oldest first, other pages newest first. */
    open fun getDefaultSortOption(): SortOption = SortOption.DESCENDING

    abstract fun getRootPageSource(): ItemClickAction

    open fun getThemeConfig(): ThemeConfig = ThemeConfig.Default

    /** True when the rows of this page offer a reply button. */
    open fun allowsReply(): Boolean = true

    /**
     * The id the comment calls name the page by: a chapter's (or a paragraph's chapter's) guid, a
     * thread's comment id, else the story's id.
     */
    val pageId: String
        get() = when (this) {
            is ChapterPage -> getChapterGuid()
            is ParagraphPage -> getChapterGuid() ?: getObriZa()
            is CommentDetailPage -> commentId.toString()
            else -> getObriZa()
        }

    @Parcelize
    class ArticlePage(
        private val obriZa: String,
        val title: String,
        val allowComment: Boolean,
        val allowSticker: Boolean,
        val allowImage: Boolean
    ) : CommentPageType() {
        val articleTitle: String get() = title
        override fun getObriZa() = obriZa
        override fun getRootPageSource(): ItemClickAction = CommentPageSource.Article
        override fun allowsReply() = allowComment
    }

    @Parcelize
    class ChapterPage(
        private val obriZa: String,
        private val chapterGuid: String,
        val title: String,
        val allowComment: Boolean,
        val allowSticker: Boolean,
        val allowImage: Boolean
    ) : CommentPageType() {
        val articleId: String get() = obriZa
        val chapterId: String get() = chapterGuid
        val chapterName: String get() = title
        val chapterTitle: String get() = title
        override fun getObriZa() = obriZa
        fun getChapterGuid(): String = chapterGuid
        override fun getRootPageSource(): ItemClickAction = CommentPageSource.Chapter
        override fun allowsReply() = allowComment
    }

    /** Comments on one paragraph (by its index) of a chapter. */
    @Parcelize
    class ParagraphPage(
        private val obriZa: String,
        private val chapterGuid: String?,
        val paragraphIndex: Int,
        val paragraphText: String
    ) : CommentPageType() {
        val articleId: String get() = obriZa
        override fun getObriZa() = obriZa
        fun getChapterGuid(): String? = chapterGuid
        override fun getRootPageSource(): ItemClickAction = CommentPageSource.Paragraph
    }

    @Parcelize
    class PublisherPage(
        private val obriZa: String,
        val ownerUserId: String,
        val pageTitle: String = ""
    ) : CommentPageType() {
        override fun getObriZa() = obriZa
        override fun getRootPageSource(): ItemClickAction = CommentPageSource.Publisher
    }

    /** The signed-in user's comments, or those on the user's stories, as [filterType] says. */
    @Parcelize
    class MyCommentPage(
        private val filterType: MyCommentFilterType = MyCommentFilterType.MyComment
    ) : CommentPageType() {
        fun getMyCommentFilterType(): MyCommentFilterType = filterType
        override fun getObriZa() = (filterType as? MyCommentFilterType.CommentInMyArticles.SingleArticle)?.obriZa.orEmpty()
        override fun getRootPageSource(): ItemClickAction = CommentPageSource.MyComment
        override fun allowsReply() = false
    }

    /** One comment with its replies. */
    @Parcelize
    class CommentDetailPage(
        private val obriZa: String,
        val title: String,
        val chapterGuid: String?,
        val commentId: Int
    ) : CommentPageType() {
        override fun getObriZa() = obriZa
        override fun getRootPageSource(): ItemClickAction = CommentPageSource.CommentDetail
        override fun getDefaultSortOption() = SortOption.ASCENDING
    }
}
