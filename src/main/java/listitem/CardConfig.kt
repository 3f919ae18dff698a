package listitem

import app.article.ImageOptions
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverStrictMode
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType

/**
 * How a card's picture is loaded and drawn: the image (ImageLoadParams), how it is drawn
 * (ImageOptions, e.g. rounded corners), the cover rules of a story's cover and whether the card
 * is rounded. Callers name the image imageConfig, imageLoadParams, imageParams or source, and the
 * drawing options imageOption, imageOptions or options; options may also carry the cover options.
 */
class CardConfig(
    imageConfig: ImageLoadParams? = null,
    imageOption: ImageOptions? = null,
    imageLoadParams: ImageLoadParams? = null,
    imageParams: ImageLoadParams? = null,
    source: ImageLoadParams? = null,
    imageOptions: ImageOptions? = null,
    options: Any? = null,
    coverImageOptions: Any? = null,
    val isRounded: Boolean = false
) {
    /** The image to load and its placeholder. */
    val imageParams: ImageLoadParams? = imageConfig ?: imageLoadParams ?: imageParams ?: source

    /** How the loaded image is drawn, or null to draw it as it is. */
    val imageOptions: ImageOptions? = imageOption ?: imageOptions ?: options as? ImageOptions

    /** The cover options of a story's cover (whether a hidden cover may show), when given. */
    val coverOptions: Any? = coverImageOptions ?: options?.takeIf { it !is ImageOptions }

    /**
     * Builds the config of a story cover at path: a cover of a hidden type is replaced by the
     * placeholder unless the reader shows all covers and strict mode is off.
     */
    object Factory {
        fun create(
            path: String?,
            type: Int,
            isShowAllCover: Boolean,
            strictMode: UnPromotedCoverStrictMode
        ): CardConfig {
            val coverType = UnPromotedCoverType.fromTypeValue(type)
            val showCover = coverType == UnPromotedCoverType.SHOW_COVER ||
                (isShowAllCover && strictMode == UnPromotedCoverStrictMode.NORMAL)
            val url = if (showCover) path.orEmpty() else coverType.url
            return CardConfig(imageParams = ImageLoadParams(ImageSource.ImageUrlSource(url)))
        }
    }

    /**
     * Builds the config of a story cover at imageUrl drawn with corners of cornerRadiusPx, the
     * cover rules applied as in Factory.
     */
    object ImageLoadRequestFactory {
        fun create(imageUrl: String?, type: Int, isShowAllCover: Boolean, cornerRadiusPx: Int): CardConfig {
            val cover = Factory.create(imageUrl, type, isShowAllCover, UnPromotedCoverStrictMode.getCoverStrictMode())
            return CardConfig(imageParams = cover.imageParams, imageOptions = ImageOptions.ImageCorners(cornerRadiusPx))
        }
    }

    companion object {
        /**
         * The address of the signed-in user's profile picture, asked for sizePx wide; null with
         * nobody signed in.
         */
        @JvmStatic
        fun ofSize(sizePx: Int): String? {
            val userManager = app.access.ServiceLocator.getUserManager()
            val userId = userManager.user?.userId ?: return null
            return userManager.getUserProfileImageUrl(userId) + "?w=" + sizePx
        }

        /**
         * The config of a story's cover at path with corners of cornerRadiusDp: a hidden cover
         * shows the placeholder unless the story is finished (isCompact).
         */
        @JvmStatic
        fun create(path: String, type: Int, isCompact: Boolean, cornerRadiusDp: Int): CardConfig {
            val url = UnPromotedCoverType.fromTypeValue(type).getBindingAdapterUrl(path, isCompact)
            return CardConfig(
                imageParams = ImageLoadParams(ImageSource.ImageUrlSource(url)),
                imageOptions = ImageOptions.ImageCorners(cornerRadiusDp)
            )
        }
    }
}
