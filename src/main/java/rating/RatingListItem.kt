package rating

import app.list.ListItem
import com.dorvoza.readawrite.R

/** One choice of the rating popup: its [title], [image] icon and the [animation] it plays. */
class RatingListItem(
    val title: String,
    val animation: String,
    val image: String
) : ListItem {

    override fun getLayoutResource(): Int = R.layout.item_rating_5

    override fun isSameItem(item: ListItem): Boolean = item is RatingListItem && item.animation == animation

    override fun isSameContent(item: ListItem): Boolean =
        item is RatingListItem && item.title == title && item.image == image
}
