package events

/**
 * Posted when the user switches the reader's background image on or off.
 */
class BackgroundImageChangedEvent(val useBackgroundImage: Boolean)
