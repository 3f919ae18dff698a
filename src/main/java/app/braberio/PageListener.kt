package app.braberio

/**
 * Marks a listener of the chat novel editor's page rows; the editor listener takes it in.
 */
interface PageListener
