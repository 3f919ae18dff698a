package bus

/**
 * Marks a method that handles events posted on the app's bus (eventbus.EventBus); the same
 * annotation the bus looks for.
 */
typealias OnEvent = org.greenrobot.eventbus.Subscribe
