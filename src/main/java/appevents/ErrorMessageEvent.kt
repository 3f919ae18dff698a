package appevents

/**
 * An error to show the user in a dialog on the current activity, queued while the app is in the
 * background.
 */
class ErrorMessageEvent(val message: String?, val errorCode: Int)
