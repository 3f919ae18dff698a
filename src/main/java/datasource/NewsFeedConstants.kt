package datasource

/**
 * Fixed values of the news feed check: the end check id is what the server answers when there is
 * no feed set, and what a client holds before it has fetched one.
 */
class NewsFeedConstants private constructor() {

    fun endCheckId(): String = END_CHECK_ID

    companion object {
        private const val END_CHECK_ID = "-1"

        private val INSTANCE = NewsFeedConstants()

        @JvmStatic
        fun instance(): NewsFeedConstants = INSTANCE
    }
}
