/*
 * Describes one footnote piece, either an index marker or its content as set by the type. By
 * default the id, href and content are empty and both indexes are -1 until set. All seven fields
 * decide equality and hashing, and because content, footnoteIndex and isContent are mutable,
 * changing them changes the hash.
 */
package html.model

class HtmlFootnoteModel(
    val type: HtmlFootnoteType = HtmlFootnoteType.CONTENT_TYPE,
    val id: String = "",
    val href: String = "",
    var content: String = "",
    val contentIndex: Int = -1,
    var footnoteIndex: Int = -1,
    var isContent: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is HtmlFootnoteModel) {
            return false
        }

        if (this.type != other.type) {
            return false
        }

        if (this.id != other.id) {
            return false
        }

        if (this.href != other.href) {
            return false
        }

        if (this.content != other.content) {
            return false
        }

        if (this.contentIndex != other.contentIndex) {
            return false
        }

        if (this.footnoteIndex != other.footnoteIndex) {
            return false
        }

        if (this.isContent != other.isContent) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = 0

        result = 31 * result + type.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + href.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + contentIndex.hashCode()
        result = 31 * result + footnoteIndex.hashCode()
        // The Boolean is folded in as 1 or 0, so two models that differ only in isContent hash
        // differently.
        result = 31 * result + (if (isContent) 1 else 0)

        return result
    }

    override fun toString(): String {
        return "HtmlFootnoteModel(type=$type, id=$id, href=$href, content=$content, contentIndex=$contentIndex, " +
                "footnoteIndex=$footnoteIndex, isContent=$isContent)"
    }
}
