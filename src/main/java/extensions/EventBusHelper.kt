package extensions

import eventbus.EventBus

/**
 * Bus calls for screens and view models; the same bus as eventbus.EventBus.
 */
object EventBusHelper {

    /**
     * Safe to call again for a subscriber that is already registered.
     */
    @JvmStatic
    fun register(subscriber: Any) = EventBus.register(subscriber)

    @JvmStatic
    fun unregister(subscriber: Any) = EventBus.unregister(subscriber)

    @JvmStatic
    fun post(event: Any) = EventBus.post(event)
}
