package sort

/**
 * Receives the choice picked in a list of options.
 */
interface SortChoiceCallback<T> {
    fun onChoiceSelected(choice: T)
}
