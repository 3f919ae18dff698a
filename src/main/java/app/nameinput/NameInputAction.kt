package app.nameinput

/**
 * What the publisher page editor asks its sheet to do.
 */
sealed class NameInputAction {
    /** The page was saved: the page behind the sheet loads it again. */
    object ReloadPage : NameInputAction()

    /** Close the sheet. */
    object Dismiss : NameInputAction()

    /** Ask before closing with unsaved changes. */
    object ShowConfirm : NameInputAction()

    object PickAvatar : NameInputAction()

    object PickBanner : NameInputAction()

    /** Open the editor on the page's introduction. */
    object OpenIntroEditor : NameInputAction()

    class ShowMessage(val message: String) : NameInputAction()

    class ShowError(val message: String) : NameInputAction()
}
