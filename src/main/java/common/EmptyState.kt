package common

/**
 * What a list shows when it has nothing: the message [text].
 */
data class EmptyState(val text: String)
