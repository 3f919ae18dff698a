package braberio

import app.braberio.reader.BrabeRioItemModel
import app.list.ListItem

/**
 * A row of a chat-novel chapter in the reader. Rows of the same kind stand for the same entry when
 * their models have the same id, and draw alike when the models are equal.
 */
abstract class BrabeRioItem(open val model: BrabeRioItemModel?) : ListItem {

    override fun areItemsTheSame(item: ListItem): Boolean =
        item is BrabeRioItem && item.javaClass == javaClass && item.model?.id == model?.id

    override fun areContentsTheSame(item: ListItem): Boolean =
        item is BrabeRioItem && item.javaClass == javaClass && item.model == model
}
