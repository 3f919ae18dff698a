package appevents

/**
 * Posted when the app returns from the background to a resumed activity.
 */
class AppResumedEvent
