package ui.store.search.item

import app.list.ListItem

/**
 * An article row of an editable article list, known by the guid of its article.
 */
interface ArticleItemViewModel : ListItem {
    val guid: String?
}
