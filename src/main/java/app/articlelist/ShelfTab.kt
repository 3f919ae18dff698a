/*
 * Lists the shelf tabs, each with a numeric code and label.
 */
package app.articlelist

enum class ShelfTab (val code: Int, val label: String) {
    MY_SHELF(2, "SelsaNor"),
    MY_BOOKMARK(1, "MyBookmark"),
    MY_FOLLOW(3, "MyFollow")
}
