package panel

/**
 * The reader's panel below the content, held by the chapter reader while it shows.
 */
class ReaderPanel
