/*
 * The three kinds of action a tapped list item can carry.
 */
package app.article

sealed interface ItemClickAction {
    object RetryClickAction : ItemClickAction
    object OpenClickAction : ItemClickAction
    object IgnoreClickAction : ItemClickAction
}
