/*
 * Groups a list of parsed content pieces under parId with an optional style sheet and a kind, and
 * compares by value across all four fields.
 */
package html.model

import app.common.SearchTagView.StyleSheet
import app.page.PageItem

class HtmlBlockModel(
    val parId: Int,
    val models: List<HtmlBlockContentModel> = emptyList(),
    val styleSheet: StyleSheet?,
    override val type: HtmlBlockContentType
) :
    PageItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is HtmlBlockModel) {
            return false
        }

        if (this.parId != other.parId) {
            return false
        }

        // Lists compare element by element, so this step relies on the equals of
        // HtmlBlockContentModel.
        if (this.models != other.models) {
            return false
        }

        if (this.styleSheet != other.styleSheet) {
            return false
        }

        if (this.type != other.type) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Starting from 0 makes the first step just the hash of parId, and each later field is
        // folded in with the factor 31.
        var result = 0
        result = 31 * result + parId.hashCode()
        result = 31 * result + models.hashCode()
        result = 31 * result + (styleSheet?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "HtmlBlockModel(parId=$parId, models=$models, styleSheet=$styleSheet, type=$type)"
    }

}
