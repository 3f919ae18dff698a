package readerhelper

/**
 * Helper the chapter reader keeps for its content while it shows.
 */
class ReaderHelper
