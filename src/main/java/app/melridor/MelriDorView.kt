package app.melridor

import android.net.Uri
import app.list.ListItem
import app.base.ViewListener
import author.listdialog.AuthorSelectionListener
import com.dorvoza.readawrite.dataaccess.webservice.mebapi.Book
import com.dorvoza.readawrite.ui.addauthor.AuthorModel
import com.dorvoza.readawrite.ui.authorlistdialog.AuthorListDialogFragmentInitialData
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel
import com.dorvoza.readawrite.ui.melridor.selectsubcategory.MelriDorSelectSubCategoryDialogFragment

/**
 * Contract for the novel creation screen. It also receives author selection, file selection and
 * sub-category dialog results.
 */
interface MelriDorView : AuthorSelectionListener, ViewListener, FileSelectionListener, MelriDorSelectSubCategoryDialogFragment.Listener {
    val imageUri: Uri?
    val articleTitle: String

    /**
     * Backing view model for this screen's state.
     */
    val viewState: MelriDorViewModel

    fun refreshView()

    fun showImage(uri: Uri)

    fun setArticleName(articleName: String)

    /**
     * The type says which image slot the picked image goes to.
     */
    fun pickImage(articleImageType: ArticleImageType)

    fun enablePublish()

    fun setPublishEnabled(enabled: Boolean)

    fun setSaveEnabled(enabled: Boolean)

    fun setEditable(enabled: Boolean)

    fun setSubtitle(subtitle: String)

    fun closeDialog()

    fun openTagSelection()

    fun showTagSuggestions(tagList: List<ListItem>)

    fun updateTagList(tagList: List<ListItem>)

    fun hideTagEditor()

    fun goBack()

    fun setCoverImage(uri: Uri)

    fun clearImage()

    fun clearTags()

    fun openSubCategory(initialData: MelriDorSelectSubCategoryDialogFragment.InitialData)

    fun openAuthorList(initialData: AuthorListDialogFragmentInitialData)

    fun showBook(book: Book)

    fun showAuthor(author: AuthorModel)

    fun showPreview()

    fun showDraftSaved()

    /**
     * createNew is nullable, so callers may leave it unset.
     */
    fun showConfirmation(message: String, createNew: Boolean?)

    fun showMessage(message: String)

    fun showErrorRes(resId: Int)

    fun showExitConfirm()

    fun showNextStep()

    fun close()

    fun finishScreen()

    fun dismissLoading()

    fun hideKeyboard()

    fun hideProgress()

    fun onSaveComplete()
}
