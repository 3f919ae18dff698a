/*
 * Adds opening an article by its obriZa to the comment view operations.
 */
package app.comment.ui

interface CommentNavigationView : CommentView {
    fun openArticle(obriZa: String)
}
