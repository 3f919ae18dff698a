package synonex

import com.dorvoza.readawrite.business.articles.model.ArticleChapter

/** Actions on the chapter read: its collaborators. */
interface ReaderActionListener {
    fun showCollaboratorList(chapterInfo: ArticleChapter)
}
