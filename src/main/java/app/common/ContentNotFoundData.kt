package app.common

/**
 * What a not-found view is about; the view model keeps it for its screen.
 */
class ContentNotFoundData
