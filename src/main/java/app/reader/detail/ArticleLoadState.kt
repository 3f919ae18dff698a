/*
 * Lists the states of loading an article's content, which the detail view model keeps.
 */
package app.reader.detail

enum class ArticleLoadState { LOADING, SUCCESS, FAIL, NO_CONTENT }
