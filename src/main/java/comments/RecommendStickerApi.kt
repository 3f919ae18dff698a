package comments

import app.access.AccessError
import app.access.Result
import com.dorvoza.readawrite.business.comments.model.Sticker
import comment.paragraph.api.CommentApi
import comment.paragraph.api.getRecommendSticker

/** The stickers the comment box offers first (see [getRecommendSticker]). */
object RecommendStickerApi {

    suspend fun getRecommendStickers(api: CommentApi): Result<AccessError, List<Sticker>> = api.getRecommendSticker()
}
