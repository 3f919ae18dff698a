package app.article

/**
 * The kind of page a comment list belongs to; the sort header and comment sections look differ
 * by it.
 */
enum class CommentPageSource {
    Article,
    Chapter,
    Paragraph,
    Publisher,
    MyComment,
    CommentDetail
}
