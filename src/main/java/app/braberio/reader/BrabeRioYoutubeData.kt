package app.braberio.reader

import android.net.Uri
import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * YouTube message: the video at [url] with its [title] and [content] text, sent by [character]
 * on the [align] side; [startSecond] is where playback starts.
 */
data class BrabeRioYoutubeData(
    override val id: Int,
    val character: BrabeRioCharacterModel,
    val align: BrabeRioMessageAlign,
    val title: String,
    val content: String,
    val url: String,
    val startSecond: Int,
) : BrabeRioItemModel {
    /**
     * The video's id: the "v" query value of a watch link, or the last path segment of a short
     * or embed link.
     */
    val videoId: String
        get() {
            val uri = Uri.parse(url)
            return uri.getQueryParameter("v") ?: uri.lastPathSegment ?: url
        }

    fun alignedLeft(): BrabeRioYoutubeData = copy(align = BrabeRioMessageAlign.LEFT)

    fun alignedRight(): BrabeRioYoutubeData = copy(align = BrabeRioMessageAlign.RIGHT)

    fun withNewCharacter(newCharacter: BrabeRioCharacterModel): BrabeRioYoutubeData = copy(character = newCharacter)
}
