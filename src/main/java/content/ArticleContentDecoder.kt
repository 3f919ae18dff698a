package content

import com.dorvoza.android.lib.gsonx.GsonHelper
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ArticleContentData

/**
 * Reads an article's whole-article content file: `<article><content>…</content></article>`. For a
 * chat novel the inner part is the JSON of [ArticleContentData] (introduction and characters);
 * for other articles it is the introduction's HTML.
 */
object ArticleContentDecoder {

    private val contentTag = Regex("(?s)<content>(.*)</content>")
    private val imageSource = Regex("<img[^>]*\\ssrc=\"([^\"]*)\"")

    /** The part inside the content element, or the whole text when there is none. */
    @JvmStatic
    fun innerContent(content: String): String =
        contentTag.find(content)?.groupValues?.get(1) ?: content

    /**
     * Null for null content, and for a chat novel whose inner part is not valid JSON.
     */
    @JvmStatic
    fun decode(content: String?, isChatNovel: Boolean): ArticleContentData? {
        if (content == null) return null
        val inner = innerContent(content).trim()
        if (isChatNovel || inner.startsWith("{")) {
            if (inner.isEmpty()) return ArticleContentData("", emptyList())
            return try {
                GsonHelper.fromJson(inner, ArticleContentData::class.java)
            } catch (e: Exception) {
                if (isChatNovel) null else ArticleContentData(inner, null)
            }
        }
        return ArticleContentData(inner, null)
    }

    /** The source of the first image in the content; null when it has none. */
    @JvmStatic
    fun extractThumbnail(content: String?): String? =
        content?.let { imageSource.find(it)?.groupValues?.get(1) }
}
