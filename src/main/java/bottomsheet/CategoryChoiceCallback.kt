package bottomsheet

/**
 * Receives what happens in a category chooser sheet: a category picked, or the sheet asking to
 * load its categories again.
 */
interface CategoryChoiceCallback<T> {
    fun onChoice(choice: T)

    /** The chooser was closed without a choice; the caller loads the categories again. */
    fun onCancel()

    /** The user tapped retry after the categories failed to load. */
    fun onTapToRetry() = onCancel()
}
