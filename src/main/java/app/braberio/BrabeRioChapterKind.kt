package app.braberio

import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

sealed class BrabeRioChapterKind {
    // A [ArticleChapter] whose article isn't a chat novel.
    object NonChatKind : BrabeRioChapterKind()

    // A [ArticleChapter] that holds chat messages.
    object ChatMessagesKind : BrabeRioChapterKind()

    // A [ArticleChapter] that is a normal chapter in the chat novel.
    object NormalChapterKind : BrabeRioChapterKind()

    // A [ArticleChapter] of a chat novel that is neither of the kinds above.
    object UnknownKind : BrabeRioChapterKind()

    companion object {
        /**
         * The species check comes first, so a chapter in a non-chat article is NonChatKind even if
         * it holds chat messages.
         */
        fun kindOf(chapter: ArticleChapter, articleSpecie: ArticleSpecies): BrabeRioChapterKind {
            // Any article that isn't a chat novel is treated the same way.
            if (ArticleSpecies.CHAT != articleSpecie) {
                return NonChatKind
            }
            var kind: BrabeRioChapterKind = UnknownKind

            // isChatMessages is tested first and wins when both checks hold. When neither holds,
            // UnknownKind is returned.
            when {
                chapter.isChatMessages() -> {
                    kind = ChatMessagesKind
                }
                chapter.isNormalNovelChapter() -> {
                    kind = NormalChapterKind
                }
            }

            return kind
        }
    }
}
