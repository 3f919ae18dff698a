/*
 * Focus requests that ProfileFragment turns into focusing the name or email field.
 */
package app.profile.edit

/**
 * View を操作するイベント
 */
internal sealed class FocusEvent {
    object NameFocus : FocusEvent()
    object EmailFocus : FocusEvent()
}
