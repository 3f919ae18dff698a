/*
 * Screen events for ProfileFragment: load user info, pick an image, confirm a discard, report a
 * denied permission, or show an error text.
 */
package app.profile.edit

/**
 * View を操作するイベント
 */
internal sealed class ViewEvent {
    object ShowUserInfo : ViewEvent()
    object PickImage : ViewEvent()
    object ConfirmDiscard : ViewEvent()
    object PermissionDenied : ViewEvent()

    data class ShowErrorMessage(val message: String) : ViewEvent()
}
