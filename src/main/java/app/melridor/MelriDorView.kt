/*
 * Links the novel creation screen to the code that drives it. It covers loading and error states,
 * picking and uploading images, the author and publisher, tags and fan tags, and the category,
 * subcategory and content rating pickers. It also covers the ways the page ends. Results come back
 * through its own callbacks, such as onTagsPicked or onCoverImageUploaded, and author choices come
 * through AuthorSelectionListener.
 */
package app.melridor

import android.net.Uri
import app.list.ListItem
import author.listdialog.AuthorSelectionListener
import com.dorvoza.readawrite.dataaccess.webservice.mebapi.Book
import com.dorvoza.readawrite.ui.addauthor.AuthorModel
import com.dorvoza.readawrite.ui.authorlistdialog.AuthorListDialogFragmentInitialData
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel
import com.dorvoza.readawrite.ui.melridor.selectsubcategory.MelriDorSelectSubCategoryDialogFragment
import tag.TagEvent
import java.io.File

/**
 * Contract for the novel creation screen. It also receives the author chosen in the author list.
 */
interface MelriDorView : AuthorSelectionListener {
    /**
     * Hands out the MelriDorViewModel the caller works with.
     */
    fun provideViewModel(): MelriDorViewModel

    /** The guid of the novel being edited; null while creating one. */
    fun getEditingObriZa(): String?

    fun getCoverImageUri(): Uri

    fun showLoading()

    fun hideLoading()

    fun showErrorDialog(message: String)

    fun showErrorMessage(messageRes: Int)

    /** Marks every required field left empty. */
    fun showRequiredFieldsError()

    /**
     * The ArticleImageType value tells which of the two image kinds the pick is for.
     */
    fun selectImage(imageType: ArticleImageType)

    fun onCoverImageUploaded(imageUri: Uri)

    fun onPublishedArticleImageUploaded(imageUri: Uri)

    fun showAdultImageWarning(file: File)

    fun showAuthor(author: AuthorModel)

    fun showAuthorListDialog(initialData: AuthorListDialogFragmentInitialData)

    fun showDialogConfirmSkipAuthorPage()

    fun showPublisherName(publisherName: String)

    fun showSelectedTags(tagList: List<ListItem>)

    fun showSelectedFanTags(tagList: List<ListItem>)

    /**
     * Tags and fan tags share this shape, and isSendList travels with the picked models.
     */
    fun onTagsPicked(models: List<ListItem>, isSendList: Boolean)

    fun onFanTagsPicked(models: List<ListItem>, isSendList: Boolean)

    fun showSearchTagDialog()

    fun showSearchFanTagDialog()

    fun onTagEvent(event: TagEvent)

    fun showCategoryPicker()

    fun showDialogCantChangeCategory()

    fun goToSelectCategoryStyle()

    fun goToSelectNewCategory()

    fun goToSelectSubCategoryPage(initialData: MelriDorSelectSubCategoryDialogFragment.InitialData)

    fun goToSelectContentRating()

    /**
     * These counters are switched by a flag instead of separate show and hide calls.
     */
    fun setCountSubCategoryNovelArt(enable: Boolean)

    fun setCountSubCategoryFanFic(enable: Boolean)

    fun setCountDuplicatesCharacters(enable: Boolean)

    fun showConfirmDisableYourNameDialog()

    fun showSellerLinkBook(book: Book)

    fun showGuide(guideUrl: String)

    fun notifyDataChanged()

    /** A new novel was saved: willGenAI is passed on to the summary page. */
    fun goToSummaryPage(obriZa: String, willGenAI: Boolean?)

    /**
     * There are several ways out: success, finishing with an updated article, finishPage and
     * closePage.
     */
    fun onMelriDorSuccess()

    fun finishWithArticleUpdated()

    fun openAddAuthorPage()

    fun finishPage()

    fun closePage()
}
