package queue

/**
 * Events held back until a screen can take them; cleared when the user data is refreshed, since
 * they then describe a stale state.
 */
class EventQueue private constructor() {

    private val pending = ArrayDeque<Any>()

    @Synchronized
    fun clear() {
        pending.clear()
    }

    companion object {
        private val instance = EventQueue()

        @JvmStatic
        fun getInstance(): EventQueue = instance
    }
}
