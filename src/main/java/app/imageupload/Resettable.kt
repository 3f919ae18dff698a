/*
 * A single hook for returning a view model to its empty state.
 */
package app.imageupload

interface Resettable {
    fun resetViewModel()
}
