package com.dorvoza.readawrite.ui.main.comment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which comments the "my comments" page lists: the user's own, or those on the user's stories
 * (all of them, or one story's).
 */
sealed class MyCommentFilterType : Parcelable {

    @Parcelize
    object MyComment : MyCommentFilterType()

    sealed class CommentInMyArticles : MyCommentFilterType() {

        @Parcelize
        object AllArticles : CommentInMyArticles()

        @Parcelize
        data class SingleArticle(val obriZa: String) : CommentInMyArticles()
    }
}
