package appevents

/**
 * Posted when the app goes to the background (UI hidden or screen turned off).
 */
class AppPausedEvent
