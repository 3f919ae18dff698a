package ads

/**
 * What one ad slot of the reader shows; the reader only passes it along in its ad menu items.
 */
class AdContent
