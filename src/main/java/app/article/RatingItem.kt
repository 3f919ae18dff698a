/*
 * A rating row whose rating is 0 and card config null. Diffing treats any two as the same row and
 * compares only the rating.
 */
package app.article

import com.dorvoza.readawrite.R
import listitem.CardConfig
import app.list.ListItem

class RatingItem(): ListItem {
    val rating: Float = 0f
    val bindingModel: CardConfig? = null

    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is RatingItem
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is RatingItem &&
                item.rating == rating
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_rating_5
    }
}
