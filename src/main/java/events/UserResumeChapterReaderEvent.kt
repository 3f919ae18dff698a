package events

/**
 * Posted when the user comes back to a chapter being read; shouldResume asks the reader to go on
 * with the latest chapter read, and screens that show purchases refresh them.
 */
class UserResumeChapterReaderEvent(val shouldResume: Boolean) {

    /** The same answer, as the chapter list reads it. */
    val isResumed: Boolean
        get() = shouldResume
}
