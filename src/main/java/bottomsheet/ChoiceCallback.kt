package bottomsheet

/**
 * Told which row the user picked in a list sheet, as onChoice; the sheet reports the pick through
 * [choicecallback.ChoiceCallback.onChoiceSelected], which comes here.
 */
interface ChoiceCallback<T> : choicecallback.ChoiceCallback<T> {
    fun onChoice(choice: T)

    override fun onChoiceSelected(choice: T) = onChoice(choice)
}
