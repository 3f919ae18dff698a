package app.subscription

/**
 * Marks an event-bus handler method: the bus's own subscribe annotation.
 */
typealias EventHandler = org.greenrobot.eventbus.Subscribe
