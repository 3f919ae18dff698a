package comment.ui

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.EmojiCountData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.EmojiCount

/**
 * Turns the server's emoji counts into [EmojiCount]s; entries without an emoji id are dropped and
 * a missing count reads as 0.
 */
object EmojiParagraphMapper {
    fun map(list: List<EmojiCountData>): List<EmojiCount> =
        list.mapNotNull { data -> data.emoji_id?.let { EmojiCount(it, data.count ?: 0) } }
}
