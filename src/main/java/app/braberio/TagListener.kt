package app.braberio

/**
 * Marks a listener of the chat novel editor's tag rows; the editor listener takes it in.
 */
interface TagListener
