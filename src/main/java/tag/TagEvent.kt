package tag

/**
 * Posted by the tag search dialog when the writer picks a tag: type 1 is a fan tag, type 2 a
 * normal tag.
 */
data class TagEvent(val type: Int, val tag: String)
