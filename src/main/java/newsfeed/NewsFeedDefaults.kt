package newsfeed

import datasource.NewsFeedConstants

/**
 * Starting values of the news feed sync: the status held before any feed set was fetched.
 */
class NewsFeedDefaults private constructor() {

    /** The status of a fresh install or a cleared cache; fetching with it gets the newest set. */
    val defaultStatus: String = NewsFeedConstants.instance().endCheckId()

    companion object {
        @JvmStatic
        val instance = NewsFeedDefaults()
    }
}
