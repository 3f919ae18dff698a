package app.bus

import eventbus.EventBus

/**
 * Registers handlers on the app's event bus.
 */
object EventBusRegistry {
    @JvmStatic
    fun register(subscriber: Any) = EventBus.register(subscriber)
}
