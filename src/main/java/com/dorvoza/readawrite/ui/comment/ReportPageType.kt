package com.dorvoza.readawrite.ui.comment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a report is about, handed to the report screen in its arguments: a story, a comment (or
 * one of its replies) or a paragraph comment (or one of its replies).
 */
sealed class ReportPageType : Parcelable {

    @Parcelize
    data class Article(val obriZa: String, val articleName: String, val authorName: String) : ReportPageType()

    @Parcelize
    data class Comment(val commentId: String, val replyId: String? = null) : ReportPageType()

    @Parcelize
    data class CommentParagraph(val commentId: String, val replyId: String? = null) : ReportPageType()
}
