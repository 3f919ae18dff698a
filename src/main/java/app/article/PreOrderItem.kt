/*
 * Builds the paper-book sales row. Every text, the cover image and the link switch between
 * pre-order and plain sale mode depending on whether any pre-order data was supplied. Only the
 * first pre-order entry is used. The card falls back to a theme-dependent placeholder when no
 * thumbnail URL exists, and the host gets the final link by calling buildPreOrderUrl with its
 * token suffix.
 */
package app.article

import androidx.databinding.ObservableBoolean
import app.event.ResourceUtils.getString
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PreOrderData
import common.ResourceHelper
import listitem.CardConfig
import listitem.ImageLoadParams
import app.article.ImageOptions.ImageCorners
import listitem.ImageSource.ImageResourceSource
import listitem.ImageSource.ImageUrlSource
import app.list.ListItem

class PreOrderItem(
    private val preOrderData: List<PreOrderData>,
    private val publishedArticleUrl: String,
    defaultThumbnailUrl: String?
): ListItem {
    val visible = ObservableBoolean(true)
    private val isPreOrder = preOrderData.isNotEmpty()
    val orderNowText = getString(if(isPreOrder) R.string.pre_order_now else R.string.order_now)
    val sellDetailText = getString(if(isPreOrder) R.string.pre_order_detail else R.string.sell_real_book_detail)
    val headerText = getString(if(isPreOrder) R.string.pre_order_header else R.string.paper_book_sell_header)
    val sellHereText = getString(if(isPreOrder) R.string.pre_order_here else R.string.paper_book_sell_here)
    /**
     * In pre-order mode, small.gif is appended to the first entry's thumbnail path; otherwise the
     * passed default is used and may be null.
     */
    private val thumbnailUrl = if (isPreOrder)
        preOrderData[0].pre_order_thumbnail_path + "small.gif"
    else defaultThumbnailUrl
    // Placeholder cover depends on the current theme
    private val placeholderRes =
        when(ResourceHelper.getThemeIndex()) {
            0, 1, 2 -> R.drawable.pre_order_cover_placeholder_1
            3 -> R.drawable.pre_order_cover_placeholder_2
            else -> R.drawable.pre_order_cover_placeholder_1
        }
    val cardInfo = CardConfig(
        imageParams = ImageLoadParams(
            imageSource = thumbnailUrl?.let { ImageUrlSource(it) } ?: ImageResourceSource(placeholderRes),
            placeholder = ImageResourceSource(resId = placeholderRes),
            resourceRes = placeholderRes
        ),
        options = ImageCorners(radius = 5)
    )

    fun buildPreOrderUrl(userTokenUrl: String, useMebsite: Boolean): String {
        // With no pre-order data, the published article URL is returned unchanged. Otherwise the
        // first entry's guid and the token suffix are appended to one of two fixed addresses,
        // chosen by useMebsite.
        return if (preOrderData.isEmpty()) publishedArticleUrl else {
            if (useMebsite) {
                "https://www.reader-app.example/?action=mebsite&redirect=view_preorder_detail&article_guid=" +
                        preOrderData[0].pre_order_guid + userTokenUrl
            } else {
                "https://www.reader-app.example/?action=view_preorder_detail&article_guid=" +
                        preOrderData[0].pre_order_guid + userTokenUrl
            }
        }
    }

    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is PreOrderItem
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is PreOrderItem && item.preOrderData.size == preOrderData.size &&
                item.publishedArticleUrl == publishedArticleUrl
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_pre_order_3
    }
}
