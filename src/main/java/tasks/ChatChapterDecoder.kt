package tasks

import content.ArticleContentDecoder

/**
 * Reads a chat chapter's file: the JSON of its messages, optionally inside a content element.
 */
object ChatChapterDecoder {

    @JvmStatic
    fun decode(content: String): String = ArticleContentDecoder.innerContent(content).trim()
}
