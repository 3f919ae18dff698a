/*
 * Lists the presenter actions the image upload fragment calls, including resetViewModel from
 * Resettable.
 */
package app.imageupload

interface ImageUploadPresenterContract : Resettable {
    fun initViewModel(viewModel: ImageUploadViewModel)
    fun loadUserInfo(viewModel: ImageUploadViewModel)
    fun requestUserInfo()
    fun onCancel()
    fun submit(viewModel: ImageUploadViewModel)
}
