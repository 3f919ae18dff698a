/*
 * Combines SectionView's title and action setters with the ToggleCallbacks switches.
 */
package app.articlelist

interface ExtendedSectionView: SectionView, ToggleCallbacks
