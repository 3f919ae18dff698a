package app.bus

import eventbus.EventBus

/**
 * Posts events on the app's event bus.
 */
object EventDispatcher {
    @JvmStatic
    fun post(event: Any) = EventBus.post(event)
}
