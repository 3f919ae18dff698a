package content

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ChapterContentData

/**
 * Reads a chapter's text file: the chapter's HTML, optionally inside a content element. The
 * thumbnail is the first image of the text.
 */
object ArticleContentParser {

    @JvmStatic
    fun parse(content: String?): ChapterContentData? {
        if (content == null) return null
        val text = ArticleContentDecoder.innerContent(content)
        return ChapterContentData(text, ArticleContentDecoder.extractThumbnail(text))
    }
}
