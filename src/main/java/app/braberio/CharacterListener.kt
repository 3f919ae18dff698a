package app.braberio

/**
 * Marks a listener of the chat novel editor's character rows; the editor listener takes it in.
 */
interface CharacterListener
