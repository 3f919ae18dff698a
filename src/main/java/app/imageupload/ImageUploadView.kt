/*
 * Callbacks the presenter uses to reach the fragment and its view model.
 */
package app.imageupload

interface ImageUploadView {
    fun clearForm()
    fun showErrorDialog(errorMessage: String?)
    fun showUserInfoDialog()
    fun showServerMessage(message: String)
    val viewModel: ImageUploadViewModel
    fun goBack()
}
