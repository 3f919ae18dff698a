package bus

import eventbus.EventBus

/**
 * The app's bus under the name the article layer uses; it hands every call to [EventBus].
 */
object AppBus {

    /** Subscribes the object's handlers; one without handlers stays unregistered. */
    @JvmStatic
    fun register(subscriber: Any) = EventBus.register(subscriber)

    @JvmStatic
    fun unregister(subscriber: Any) = EventBus.unregister(subscriber)

    /** Delivers the event to the handlers registered for its type. */
    @JvmStatic
    fun post(event: Any) = EventBus.post(event)
}
