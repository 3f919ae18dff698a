package app.lifecycle

/**
 * Posted on the bus when the application terminates, so caches can flush and close.
 */
class AppTerminateEvent
