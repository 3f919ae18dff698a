package choicecallback

/**
 * A choice callback for a selector that loads its choices and can be asked to load them again.
 */
interface SelectorChoiceCallback<T> : ChoiceCallback<T> {
    fun onRetry()
}
