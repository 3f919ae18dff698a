package appevents

/**
 * Posted once per process, on the first resumed activity.
 */
class AppStartedEvent
