package tag

/**
 * A tag to add to the work on the novel info screen, which takes it on the event bus: type 1 is
 * a fan tag, type 2 a normal tag.
 */
data class TagEvent(val type: Int, val tag: String)
