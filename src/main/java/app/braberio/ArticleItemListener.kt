/*
 * Receives the click on one article row, together with that row's item.
 */
package app.braberio

interface ArticleItemListener {
    fun onItemClicked(item: ArticleListItem)
}
