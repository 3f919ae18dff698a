/*
 * Describes one article row. Rows match as items by article id and as content by text alone, so
 * count, score and flags never affect the content check. Checked and favorite flags are
 * observables that bound views can change in place.
 */
package app.braberio

import app.list.ListItem
import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.R

class ArticleListItem(
    val articleId: String?,
    val content: String,
    val count: Int,
    val score: Float,

    checkedState: Boolean,
    favoriteState: Boolean,
    val displayEditDate: String,
    val isPromoted: Boolean,
    val articleCover: String,
    val isLocked: Boolean,
    val isHidden: Boolean,
) : ListItem {
    override fun isSameItem(item: ListItem): Boolean {
        if (item is ArticleListItem) {
            // Two rows with null ids also count as the same item.
            return item.articleId == articleId
        }

        return false
    }

    override fun isSameContent(item: ListItem): Boolean {
        if (item is ArticleListItem) {
            return item.content == content
        }

        return false
    }

    override val layoutId: Int
        get() = R.layout.chat_novel_list_item

    val isContentEmpty: Boolean = content.isBlank()
    val checkedState = ObservableBoolean(checkedState)
    val favoriteState = ObservableBoolean(favoriteState)
}
