package comment.paragraph.api

/**
 * A kind of problem a report may name, as the server lists them; the report list shows [title].
 */
data class ReportReason(val id: Int, val title: String) {
    override fun toString(): String = title
}
