package settingtag

/**
 * Posted on the event bus when the user's tag settings for the store change. [type] 3 asks a
 * category page to refresh what it shows; any other type makes it load again from the start.
 */
class PopularTagUpdateEvent(val type: Int)
