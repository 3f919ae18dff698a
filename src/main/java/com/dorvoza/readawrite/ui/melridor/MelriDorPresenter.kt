package com.dorvoza.readawrite.ui.melridor

import android.net.Uri
import app.list.ListItem
import app.melridor.MelriDorView
import author.listdialog.AuthorListDialogItemViewModel
import com.dorvoza.readawrite.business.articles.model.Article
import java.io.File

/**
 * Actions of the novel info screen (create or edit a novel). The host activity provides one, and
 * the fragment forwards the user's input to it; results come back through [MelriDorView].
 */
interface MelriDorPresenter {
    fun attachView(view: MelriDorView)

    /** Called before the fragment's view is torn down. */
    fun onDestroyView()

    /** Fills the form from the novel being edited; null starts an empty form. */
    fun loadInitialData(articleInfo: Article?)

    fun getArticleName(): String?

    /** The summary a new novel starts with when the writer has written none. */
    fun defaultSummary(): String

    fun selectAuthor(item: AuthorListDialogItemViewModel)

    /** The user chose to pick a pen name for the article from their pen names. */
    fun chooseAuthor()

    /** The user chose to go on without a pen name for the article. */
    fun confirmSkipAuthor(obriZa: String?)

    fun updateSelectedTags(models: List<ListItem>, isSendList: Boolean)

    fun updateSelectedFanTags(models: List<ListItem>, isSendList: Boolean)

    fun handleTagEvent(tag: String)

    fun handleFanTagEvent(tag: String)

    fun resetCategory()

    fun clearFirstSubCategory()

    fun clearSecondSubCategory()

    fun uploadCoverImage(uri: Uri)

    fun uploadPublishedArticleImage(uri: Uri)

    /** The user accepted the adult-image warning: the file is uploaded anyway. */
    fun confirmUpload(file: File)

    fun cancelUpload(file: File)

    /** The form's rows: the cover picture, the age rating, the tags and the fan tags. */
    fun onClickCoverImage()

    fun onClickContentRating()

    fun onClickTags()

    fun onClickFanTags()

    /**
     * Saves the novel (create, or update when editing); the seller guid is the linked e-book
     * seller, "0" for none.
     */
    fun saveNovel(sellerGuid: String)
}
