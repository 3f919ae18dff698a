/*
 * Four singleton actions that an ActionListener receives through its onAction callback.
 */
package app.profile.edit

/**
 * ダイアログからのレスポンス
 */
sealed class ProfileAction {
    object CancelAction : ProfileAction()
    object ConfirmAction : ProfileAction()
    object SaveAction : ProfileAction()
    object DeleteAction : ProfileAction()
}
