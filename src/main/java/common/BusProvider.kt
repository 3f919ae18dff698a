package common

import eventbus.EventBus

/**
 * The event bus as presenters reach it: the same bus as eventbus.EventBus.
 */
object BusProvider {

    @JvmStatic
    fun register(subscriber: Any) = EventBus.register(subscriber)

    @JvmStatic
    fun unregister(subscriber: Any) = EventBus.unregister(subscriber)

    @JvmStatic
    fun post(event: Any) = EventBus.post(event)
}
