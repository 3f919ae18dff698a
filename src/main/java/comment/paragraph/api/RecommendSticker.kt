package comment.paragraph.api

import app.access.AccessError
import app.access.Result
import app.access.ResultFactory
import com.dorvoza.readawrite.business.comments.model.Sticker

/**
 * The stickers offered first in the comment box: those of the first sticker set the server lists.
 * No set gives an empty list; a failed call passes its error on.
 */
suspend fun CommentApi.getRecommendSticker(): Result<AccessError, List<Sticker>> {
    val sets = getStickerSets()
    return if (sets.isSuccess) {
        ResultFactory.success(sets.data.orEmpty().firstOrNull()?.stickers.orEmpty())
    } else {
        ResultFactory.failure(sets.error)
    }
}
