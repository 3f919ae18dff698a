package eventbus

import org.greenrobot.eventbus.EventBusException

/**
 * The app's bus: static calls over the default greenrobot EventBus. Handlers are methods marked
 * with org.greenrobot.eventbus.Subscribe.
 */
object EventBus {

    private val bus: org.greenrobot.eventbus.EventBus
        get() = org.greenrobot.eventbus.EventBus.getDefault()

    /**
     * Subscribes every handler of subscriber. A second call for a subscriber that is already
     * registered does nothing, and an object without handlers is left unregistered.
     */
    @JvmStatic
    fun register(subscriber: Any) {
        if (bus.isRegistered(subscriber)) return
        try {
            bus.register(subscriber)
        } catch (e: EventBusException) {
            // No @Subscribe methods on this class: nothing to deliver to it.
        }
    }

    /**
     * Removes the subscriber; one that was never registered is ignored.
     */
    @JvmStatic
    fun unregister(subscriber: Any) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }

    @JvmStatic
    fun isRegistered(subscriber: Any): Boolean = bus.isRegistered(subscriber)

    /**
     * Delivers the event to the handlers registered for its type, on the posting thread.
     */
    @JvmStatic
    fun post(event: Any) {
        bus.post(event)
    }

    /**
     * Delivers the event and keeps it as the last one of its type, so handlers registered later
     * receive it on registration when they ask for sticky events.
     */
    @JvmStatic
    fun postStickyEvent(event: Any) {
        bus.postSticky(event)
    }
}
