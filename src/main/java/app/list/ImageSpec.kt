package app.list

import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverStrictMode
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType

/**
 * The picture a list row shows, at [url], with the story's cover rules already applied.
 */
class ImageSpec(val url: String) {

    companion object {
        /**
         * The picture at [path] of cover type [type]: a hidden cover is replaced by its placeholder
         * unless the reader shows all covers ([isShowAllCover]) and strict mode is off.
         */
        @JvmStatic
        fun create(path: String?, type: Int, isShowAllCover: Boolean): ImageSpec {
            val coverType = UnPromotedCoverType.fromTypeValue(type)
            val showCover = coverType == UnPromotedCoverType.SHOW_COVER ||
                (isShowAllCover && UnPromotedCoverStrictMode.getCoverStrictMode() == UnPromotedCoverStrictMode.NORMAL)
            return ImageSpec(if (showCover) path.orEmpty() else coverType.url)
        }
    }
}
