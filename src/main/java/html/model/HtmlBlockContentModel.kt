/*
 * Holds one parsed HTML piece, made of its tag, text, SAX attributes and kind. It reads image size
 * and the spoiler flag from those attributes on each access. Equality and hashing use all four
 * fields, and because content is mutable, reassigning it changes the hash.
 */
package html.model

import app.page.PageItem
import org.xml.sax.Attributes

class HtmlBlockContentModel(val tag: String, var content: String, val attributes: Attributes?, override var type: HtmlBlockContentType) :
    PageItem {
    val imgHeight: String?
        get() {
            // Looks up img-height with an empty namespace URI, and a missing attribute or
            // attribute set gives null. A px suffix is stripped first, then a % suffix, so 120px
            // gives 120 and 50% gives 50.
            var imageHeight = attributes?.getValue("", "img-height") ?: return null
            imageHeight = if (imageHeight.endsWith("px")) {
                imageHeight.replace("px", "")
            } else {
                imageHeight
            }

            imageHeight = if (imageHeight.endsWith("%")) {
                imageHeight.replace("%", "")
            } else {
                imageHeight
            }

            return imageHeight
        }

    val imgWidth: String?
        get() {
            // Follows the same rule as imgHeight, applied to img-width.
            var imageWidth = attributes?.getValue("", "img-width") ?: return null
            imageWidth = if (imageWidth.endsWith("px")) {
                imageWidth.replace("px", "")
            } else {
                imageWidth
            }

            imageWidth = if (imageWidth.endsWith("%")) {
                imageWidth.replace("%", "")
            } else {
                imageWidth
            }

            return imageWidth
        }

    val isSpoilerToggle: Boolean
        get() {
            // The class is looked up by qualified name. The result is true only when the class
            // ends with spoiler-toggle, so block spoiler-toggle gives true and a blank or missing
            // class gives false.
            val classInfo = attributes?.getValue("class") ?: return false
            if (classInfo.isNotBlank()) {
                return classInfo.endsWith("spoiler-toggle")
            }
            return false
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HtmlBlockContentModel) return false

        if (tag != other.tag) return false
        if (content != other.content) return false
        if (attributes != other.attributes) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "HtmlBlockContentModel(tag=$tag, content=$content, attributes=$attributes, type=$type)"
    }


}
