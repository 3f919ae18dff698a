package com.dorvoza.readawrite.ui.renvevio

import android.os.Parcelable
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import kotlinx.parcelize.Parcelize

/**
 * What the writer chose before creating a work: its kind, whether it runs in chapters, original or
 * fan work, whether it is a translation (so the editor asks to confirm it) and whether the choice
 * was confirmed.
 */
@Parcelize
data class SelectArticleType(
    val articleType: ArticleType?,
    val chapterType: ChapterType?,
    val categoryStyle: CategoryStyle?,
    val shouldCheckTranslate: Boolean?,
    val isConfirmed: Boolean?,
) : Parcelable {

    /**
     * This choice with the chapter layout of an existing work, from its article type: a
     * single-chapter work is a one-shot, any other one runs in chapters.
     */
    fun forArticleType(articleType: String?): SelectArticleType = copy(
        chapterType = if (articleType == "SINGLE_CHAPTER") ChapterType.OneShot else ChapterType.MultiChapter
    )

    /** The kind of work. */
    sealed class ArticleType : Parcelable {
        /** A cartoon or illustrated work, made of image chapters. */
        @Parcelize
        class Cartoon : ArticleType() {
            override fun equals(other: Any?): Boolean = other is Cartoon

            override fun hashCode(): Int = Cartoon::class.hashCode()
        }

        /** A chat novel, told in messages. */
        @Parcelize
        object Chat : ArticleType()

        /** A narrated novel. */
        @Parcelize
        object Fiction : ArticleType()

        /** An article that is not fiction. */
        @Parcelize
        object NonFiction : ArticleType()
    }

    /** Whether a work is one chapter or many; ALL stands for either in search filters. */
    enum class ChapterType {
        ALL,
        OneShot,
        MultiChapter
    }
}
