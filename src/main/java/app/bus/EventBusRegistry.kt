package app.bus

import eventbus.EventBus

/**
 * Registers and unregisters handlers on the app's event bus.
 */
object EventBusRegistry {
    @JvmStatic
    fun register(subscriber: Any) = EventBus.register(subscriber)

    @JvmStatic
    fun unregister(subscriber: Any) = EventBus.unregister(subscriber)
}
