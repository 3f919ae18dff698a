package messaging

import eventbus.EventBus

/**
 * Instance-style access to the app's bus, for callers holding it as an object.
 */
object AppEventBus {

    @JvmStatic
    fun getInstance(): AppEventBus = this

    fun register(subscriber: Any) = EventBus.register(subscriber)

    fun unregister(subscriber: Any) = EventBus.unregister(subscriber)

    fun post(event: Any) = EventBus.post(event)
}
