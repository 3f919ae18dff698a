package app.lifecycle

/**
 * Posted on the bus from Application.onTrimMemory; level is one of the ComponentCallbacks2 TRIM_MEMORY
 * constants.
 */
class TrimMemoryEvent(val level: Int)
