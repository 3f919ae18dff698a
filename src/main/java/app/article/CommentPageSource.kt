package app.article

/**
 * The background each kind of comment page gives its list, as the list's sections and headers
 * read it ([ItemClickAction]): the reader's paragraph sheet draws on the reader's page, the other
 * pages on the app's default background.
 */
object CommentPageSource {
    @JvmField val Article: ItemClickAction = ItemClickAction.RetryClickAction
    @JvmField val Chapter: ItemClickAction = ItemClickAction.RetryClickAction
    @JvmField val Paragraph: ItemClickAction = ItemClickAction.OpenClickAction
    @JvmField val Publisher: ItemClickAction = ItemClickAction.RetryClickAction
    @JvmField val MyComment: ItemClickAction = ItemClickAction.RetryClickAction
    @JvmField val CommentDetail: ItemClickAction = ItemClickAction.RetryClickAction
}
