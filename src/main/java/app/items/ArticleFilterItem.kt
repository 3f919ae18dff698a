/*
 * A single filter row whose observable species filter starts at ALL and whose keyword starts
 * empty.
 */
package app.items

import app.list.ListItem

import androidx.databinding.ObservableField

import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

class ArticleFilterItem : ListItem {

    val speciesFilter = ObservableField<ArticleSpecies>(ArticleSpecies.ALL)
    val keyword = ObservableField<String>("")

    /**
     * Any two filter items count as the same row with the same content, so only one such row is
     * ever distinguished.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item is ArticleFilterItem
    }

    override fun isContentSame(item: ListItem): Boolean {
        return item is ArticleFilterItem
    }

    override val layoutId: Int get() {
        return R.layout.article_filter_item
    }
}
