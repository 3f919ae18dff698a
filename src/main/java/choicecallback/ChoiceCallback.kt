package choicecallback

/**
 * Told which choice the user picked in a choice sheet.
 */
interface ChoiceCallback<T> {
    fun onChoiceSelected(choice: T)
}
