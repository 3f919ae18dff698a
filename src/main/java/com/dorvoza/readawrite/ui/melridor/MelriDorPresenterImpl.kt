/*
 * Drives the novel info form. It reads and writes the writer's picks in the shared
 * MelriDorViewModel and sends commands to a MelriDorView, which is null between onDestroyView and
 * the next attachView. loadInitialData fills the form from a given work or the stored one; in edit
 * mode it can also fetch the work from the article manager, whose callbacks call loadInitialData
 * again. Saving checks the required fields and the pen name. It then either creates a new work
 * (saveArticle, then createArticle, then the pending tags) or updates an existing work and
 * afterwards its tags. Which path runs depends on whether the view reports an id being edited.
 */
package com.dorvoza.readawrite.ui.melridor

import android.net.Uri
import app.access.ResultCallback
import app.access.ServiceLocator
import app.article.category.ArticleListCallback
import app.article.content.ChatCharacter
import app.list.ListItem
import app.melridor.ArticleImageType
import app.melridor.MelriDorView
import app.valriren.AgeRating
import author.listdialog.AuthorListDialogItemViewModel
import author.search.SearchAuthorsResult
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.ChildCategory
import com.dorvoza.readawrite.ui.addauthor.AuthorModel
import com.dorvoza.readawrite.ui.authorlistdialog.AuthorListDialogFragmentInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.selectcategory.adapteritem.CreateBrabeRioCategoryAdapterItem
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.renvevio.ArticleSpeciesMapper
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType
import author.search.searchAuthors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import mapper.AuthorModelMapper
import java.io.File

/**
 * Runs the novel info step: fills the form from the work being edited, keeps the writer's picks in
 * the editor's view model, and saves the work (create, or update when editing) through the
 * article service.
 */
class MelriDorPresenterImpl(private val viewModel: MelriDorViewModel) : MelriDorPresenter {

    /**
     * Set by attachView and cleared by onDestroyView. Callbacks that finish later read this field
     * again, so results that arrive after the view is gone are not shown.
     */
    private var view: MelriDorView? = null

    /**
     * Looked up from the ServiceLocator on each access rather than held.
     */
    private val articleManager
        get() = ServiceLocator.getArticleManager()

    override fun attachView(view: MelriDorView) {
        this.view = view
        // A pen name already stored in the view model is shown as soon as a view attaches.
        viewModel.author.get()?.name?.let { view.showPublisherName(it) }
    }

    override fun onDestroyView() {
        view = null
    }

    override fun loadInitialData(articleInfo: Article?) {
        // The style chosen before the editor opened (original or fan work) starts the form.
        if (viewModel.categoryStyle.get() == null) {
            viewModel.categoryStyle.set(viewModel.selectArticleType?.categoryStyle)
        }
        // The work comes from the argument, else from the one stored earlier. With neither,
        // loadArticleToEdit starts a fetch and this call ends; the fetch's callbacks call this
        // method again with the loaded work, which then takes the first branch.
        val article = articleInfo ?: viewModel.articleInfo ?: return loadArticleToEdit()
        // Storing the work lets getArticleName fall back to its name and lets
        // onSelectCategoryClick see that a work exists.
        viewModel.articleInfo = article
        viewModel.novelName.set(article.articleName)
        viewModel.novelDescription.set(article.articleSynopsis)
        // A categoryId of 0 leaves the category pick as it is. The shown name prefers
        // categoryName2 over categoryName.
        if (article.categoryId != 0) {
            viewModel.category.set(ChildCategory(article.categoryId, article.categoryGroupId, article.categoryName2 ?: article.categoryName, article.thumbnailPath))
        }
        viewModel.setCoverImage(article.thumbnailPath)
        // The work's age rating (0: none chosen yet) is the rating picker's current one.
        if (article.contentRating > 0) {
            // Only the two adult ratings set the item's flag to true. A contentRating of 0 or
            // below leaves the stored rating pick unchanged.
            val rating = AgeRating.fromCode(article.contentRating)
            viewModel.contentRating = CreateBrabeRioCategoryAdapterItem(rating.code, rating.label,
                rating == AgeRating.ADULT_ONLY_18_AGES || rating == AgeRating.ADULT_ONLY_20_AGES)
        }
        // The work's tags (tag type 1) and fan tags (tag type 2).
        val tags = article.tag_list.orEmpty().filter { it.getTag_name() != null }
        // Tags without a name were dropped first. Any type other than 2 goes to the ordinary tags
        // (a tag of type 0 or 3 lands here too), and type 2 goes to the fan tags.
        viewModel.setTags(tags.filter { it.getTag_type() != 2 }.map { TagViewModel(it.getTag_name(), it.getTag_id(), it.getTag_group_id(), null, it) })
        viewModel.setFanTags(tags.filter { it.getTag_type() == 2 }.map { TagViewModel(it.getTag_name(), it.getTag_id(), it.getTag_group_id(), null, it) })
        // The pen name is replaced only when the work has an author name. Otherwise the view model
        // keeps whatever pen name it already holds.
        if (article.authorName != null) {
            val author = AuthorModel(article.authorGuid, article.authorName)
            viewModel.setAuthor(author)
            view?.showAuthor(author)
        }
    }

    /** Editing a work: its info is fetched, then fills the form. */
    private fun loadArticleToEdit() {
        // Only EditNovel mode has a work to fetch. In any other mode the form stays empty.
        val data = (viewModel.melriDorType as? MelriDorType.EditNovel)?.melriDorInitialData ?: return
        // Loaded as the summary that opened the editor loads it, for the same publisher.
        articleManager.fetchPreview(data.obriZa, true, data.publisherId, object : ArticleListCallback {
            // All four kinds of loaded work (chat, no-chapter, single-chapter and multi-chapter)
            // feed the same loadInitialData. The characters, intro, draft flag and chapter text
            // are not used here.
            override fun onChatArticleLoaded(article: Article, characters: List<ChatCharacter>, intro: String?, hasNewerLocalDraft: Boolean) =
                loadInitialData(article)

            override fun onNoChapterArticleLoaded(article: Article, characters: List<ChatCharacter>, intro: String?, hasNewerLocalDraft: Boolean) =
                loadInitialData(article)

            override fun onSingleChapterArticleLoaded(article: Article, characters: List<ChatCharacter>, intro: String?, hasNewerLocalDraft: Boolean, chapterText: String?) =
                loadInitialData(article)

            override fun onMultiChapterArticleLoaded(article: Article, characters: List<ChatCharacter>, intro: String?, hasNewerLocalDraft: Boolean) =
                loadInitialData(article)

            // A failed fetch shows the message in a dialog and leaves the form as it was.
            override fun onArticleError(message: String) {
                view?.showErrorDialog(message)
            }
        })
    }

    /**
     * The name typed in the form comes first, and the stored work's name is the fallback. The
     * result is null when neither exists.
     */
    override fun getArticleName(): String? = viewModel.articleName ?: viewModel.articleInfo?.articleName

    /**
     * Example: a description of "  " is blank, so a work named "Rain" gets the summary "Rain".
     * With no name either, the result is the empty string.
     */
    override fun defaultSummary(): String = viewModel.novelDescription.get()?.takeIf { it.isNotBlank() }
        ?: getArticleName().orEmpty()

    override fun selectAuthor(item: AuthorListDialogItemViewModel) {
        // Saving later reads this pick from viewModel.author. A stored author also stops save from
        // asking about skipping the pen name.
        viewModel.setAuthor(item.model)
        view?.showAuthor(item.model)
    }

    /** Going on without a pen name: the work is saved under the writer's own name. */
    override fun confirmSkipAuthor(obriZa: String?) {
        // skipAuthor true bypasses the pen-name question that save would otherwise raise.
        save(skipAuthor = true)
    }

    /**
     * The writer chose to pick a pen name instead of going on without one: their pen names, from
     * the server, open in the author list with the current one ticked.
     */
    override fun chooseAuthor() {
        // The search runs on the main dispatcher. If it ends after onDestroyView, view is null and
        // neither an error nor the dialog is shown.
        MainScope().launch {
            val result = searchAuthors(ServiceLocator.getUserPublisherManager())
            // A SearchAuthorsEmpty error is treated as an empty list, so the dialog still opens.
            // Any other failure shows a connection error and leaves the coroutine without opening
            // the dialog.
            val authors = result.value?.map { AuthorModelMapper.toModel(it) }
                ?: if (result.error is SearchAuthorsResult.SearchAuthorsEmpty) {
                    emptyList()
                } else {
                    view?.showErrorMessage(R.string.connection_failed_message)
                    return@launch
                }
            // The current pen name from the view model goes along so the dialog can mark it; it
            // may be null.
            view?.showAuthorListDialog(AuthorListDialogFragmentInitialData(authors, viewModel.author.get()))
        }
    }

    override fun updateSelectedTags(models: List<ListItem>, isSendList: Boolean) {
        // Only a call with isSendList true reaches the view; other calls do nothing.
        if (isSendList) view?.showSelectedTags(models)
    }

    override fun updateSelectedFanTags(models: List<ListItem>, isSendList: Boolean) {
        if (isSendList) view?.showSelectedFanTags(models)
    }

    /** A tag named by a TagEvent joins the chosen tags once. */
    override fun handleTagEvent(tag: String) {
        val tags = currentTags(viewModel.tags.get())
        // Example: with "fantasy" and "magic" chosen, an event for "magic" does nothing. An event
        // for "dragon" shows all three, with the new tag given id -1 and group -1. Only the view
        // is handed the list here; the view model's tags are not changed by this method.
        if (tags.none { it.name == tag }) view?.showSelectedTags(tags + TagViewModel(tag, -1, -1))
    }

    override fun handleFanTagEvent(tag: String) {
        val tags = currentTags(viewModel.fanTags.get())
        if (tags.none { it.name == tag }) view?.showSelectedFanTags(tags + TagViewModel(tag, -1, -1))
    }

    /**
     * Keeps only the TagViewModel entries of the view model's list. A null list gives an empty
     * result.
     */
    private fun currentTags(list: List<Any>?): List<TagViewModel> = list.orEmpty().filterIsInstance<TagViewModel>()

    override fun resetCategory() {
        // Clearing the category also clears both sub-categories, so no sub-category from the old
        // category is left behind.
        viewModel.category.set(null)
        clearFirstSubCategory()
        clearSecondSubCategory()
    }

    override fun clearFirstSubCategory() {
        viewModel.firstSubCategory.set(null)
    }

    override fun clearSecondSubCategory() {
        viewModel.secondSubCategory.set(null)
    }

    override fun uploadCoverImage(uri: Uri) {
        // No upload happens here; the URI goes straight to the view.
        view?.onCoverImageUploaded(uri)
    }

    override fun uploadPublishedArticleImage(uri: Uri) {
        view?.onPublishedArticleImageUploaded(uri)
    }

    override fun confirmUpload(file: File) {
        // The accepted file reaches the view as a file URI, the same call a normally picked cover
        // gets.
        view?.onCoverImageUploaded(Uri.fromFile(file))
    }

    override fun cancelUpload(file: File) {
        // The rejected file is deleted, and the image picker opens again for another choice.
        file.delete()
        view?.selectImage(ArticleImageType.ARTICLE_IMAGE)
    }

    override fun onClickCoverImage() {
        view?.selectImage(ArticleImageType.ARTICLE_IMAGE)
    }

    override fun onClickContentRating() {
        view?.goToSelectContentRating()
    }

    override fun onClickTags() {
        view?.showSearchTagDialog()
    }

    override fun onClickFanTags() {
        view?.showSearchFanTagDialog()
    }

    /** The save action of the step; the seller guid is the e-book seller linked, "0" for none. */
    override fun saveNovel(sellerGuid: String) {
        save(skipAuthor = false)
    }

    /** A chat novel goes on to its characters once its details are complete. */
    fun showNextStep() {
        // Only the name and category are checked here; nothing is saved.
        if (checkRequiredFields()) view?.onMelriDorSuccess()
    }

    /** A work already published keeps its category; otherwise the category screens open. */
    fun onSelectCategoryClick() {
        val view = view ?: return
        // An existing work in edit mode that is not a draft cannot change its category. A draft,
        // or a work not yet loaded, goes on to the pickers.
        if (viewModel.articleInfo != null && viewModel.isEditMode && !viewModel.isDraftNovel) {
            view.showDialogCantChangeCategory()
            return
        }
        // In the new layout a style must be chosen before the category list. In the old layout the
        // inline picker is used when categories are loaded, and the category screen opens
        // otherwise.
        if (viewModel.useNewCategoryLayout.get()) {
            if (viewModel.categoryStyle.get() == null) view.goToSelectCategoryStyle() else view.goToSelectNewCategory()
        } else {
            val categories = viewModel.categoryItems.get()
            if (categories.isNullOrEmpty()) view.goToSelectNewCategory() else view.showCategoryPicker()
        }
    }

    /** After a category is picked the rating is asked for when none is chosen yet. */
    fun onCategorySelected(isUserAction: Boolean) {
        // Only a pick made by the user opens the rating screen, and only while no rating is
        // stored.
        if (isUserAction && viewModel.contentRating == null) view?.goToSelectContentRating()
    }

    private fun checkRequiredFields(): Boolean {
        // Name and category are the fields required here. The cover is checked only for a new
        // work, in create.
        if (viewModel.articleName == null || viewModel.category.get() == null) {
            view?.showRequiredFieldsError()
            return false
        }
        return true
    }

    private fun save(skipAuthor: Boolean) {
        // Without a view, nothing is checked and nothing is saved.
        val view = view ?: return
        if (!checkRequiredFields()) return
        // A new work without a pen name asks the writer first; confirmSkipAuthor comes back here
        // with skipAuthor true. Edit mode never asks.
        if (!skipAuthor && viewModel.author.get() == null && viewModel.isEditMode.not()) {
            view.showDialogConfirmSkipAuthorPage()
            return
        }
        // The view's editing id picks the path: null creates a new work, and any other value
        // updates the work with that id.
        val obriZa = view.getEditingObriZa()
        // The loading state is hidden again by create's cover check and by the success and failure
        // callbacks of both paths.
        view.showLoading()
        if (obriZa == null) create(view) else update(view, obriZa)
    }

    /**
     * With no article type the work is saved as FICTION. The species' ordinal is what create and
     * update send.
     */
    private val articleSpecies: ArticleSpecies
        get() = viewModel.articleType?.let { ArticleSpeciesMapper.toArticleSpecies(it) } ?: ArticleSpecies.FICTION

    /**
     * Read at save time, so the tags sent are those in the view model at that moment.
     */
    private val tagViewModels: List<TagViewModel>
        get() = currentTags(viewModel.tags.get())

    private val fanTagViewModels: List<TagViewModel>
        get() = currentTags(viewModel.fanTags.get())

    private fun create(view: MelriDorView) {
        val category = viewModel.category.get() ?: return
        // A new work needs its cover.
        val cover = view.getCoverImageUri()
        // Uri.EMPTY from the view counts as no cover. Loading is hidden, the required-fields error
        // is shown, and nothing is sent.
        if (cover == Uri.EMPTY) {
            view.hideLoading()
            view.showRequiredFieldsError()
            return
        }
        // A OneShot chapter type is saved as SINGLE_CHAPTER. Any other type, or no selected type,
        // is saved as MULTI_CHAPTER.
        val oneShot = viewModel.selectArticleType?.chapterType == SelectArticleType.ChapterType.OneShot
        // saveArticle takes the form's values, and createArticle, called next, reports the
        // outcome. The sub-category sent is the first sub-category's tag id, or 0 when none is
        // chosen. The rating's special-category flag becomes 1 or 0.
        articleManager.saveArticle(
            viewModel.articleName,
            "",
            viewModel.novelDescription.get().orEmpty(),
            articleSpecies.ordinal,
            category.categoryId,
            viewModel.firstSubCategory.get()?.tag?.tag_id ?: 0,
            if (oneShot) "SINGLE_CHAPTER" else "MULTI_CHAPTER",
            0,
            null,
            null,
            1,
            null,
            0,
            if (viewModel.contentRating?.isSupportSpecialCategory == true) 1 else 0,
            -1,
            -1,
            cover,
            null,
            tagViewModels,
            fanTagViewModels,
            emptyList(),
            true,
            false,
            false,
            0,
            false,
            false,
            null,
            true,
            null,
            viewModel.yourNames.value.orEmpty(),
            false,
            null,
        )
        articleManager.createArticle(object : ResultCallback<String> {
            // data is the string the create call returns. It names the new work both for sending
            // the pending tags and for the summary page.
            override fun onSuccess(data: String) {
                // The tags staged with the work are sent now that it exists.
                articleManager.updatePendingTags(data, tagsSent)
                this@MelriDorPresenterImpl.view?.hideLoading()
                // The description is kept as the summary before the summary page opens.
                viewModel.summary = viewModel.novelDescription.get()
                this@MelriDorPresenterImpl.view?.goToSummaryPage(data, null)
            }

            // A failed create shows a connection error, and the writer stays on the form and can
            // save again.
            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                this@MelriDorPresenterImpl.view?.hideLoading()
                this@MelriDorPresenterImpl.view?.showErrorMessage(R.string.connection_failed_message)
            }
        })
    }

    /** A new work's tags failed to reach the server: the writer is told; the work itself is saved. */
    private val tagsSent = object : ResultCallback<Boolean> {
        // A successful tag send needs no further step.
        override fun onSuccess(data: Boolean) {}

        // Reads the current view field, so a failure that arrives after the view is gone shows
        // nothing.
        override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
            view?.showErrorMessage(R.string.connection_failed_message)
        }
    }

    private fun update(view: MelriDorView, obriZa: String) {
        val category = viewModel.category.get() ?: return
        // An edit sends the work's id with the form's values. The content rating goes by its id,
        // or null when none is picked.
        articleManager.updateArticle(
            obriZa,
            viewModel.articleName,
            "",
            viewModel.novelDescription.get().orEmpty(),
            articleSpecies.ordinal,
            category.categoryId,
            viewModel.firstSubCategory.get()?.tag?.tag_id ?: 0,
            0,
            null,
            null,
            null,
            null,
            null,
            null,
            true,
            false,
            false,
            0,
            false,
            false,
            null,
            true,
            0,
            0,
            null,
            viewModel.yourNames.value.orEmpty(),
            false,
            null,
            viewModel.contentRating?.id,
            object : ResultCallback<Boolean> {
                override fun onSuccess(data: Boolean) {
                    // Tags are saved only after the work update succeeds. The screen finishes only
                    // when both calls have succeeded.
                    articleManager.updateTags(obriZa, tagViewModels, fanTagViewModels, emptyList(), object : ResultCallback<Boolean> {
                        override fun onSuccess(data: Boolean) {
                            this@MelriDorPresenterImpl.view?.hideLoading()
                            this@MelriDorPresenterImpl.view?.finishWithArticleUpdated()
                        }

                        // The work's own changes were already accepted. Only the connection error
                        // is shown, and the screen is not finished.
                        override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                            this@MelriDorPresenterImpl.view?.hideLoading()
                            this@MelriDorPresenterImpl.view?.showErrorMessage(R.string.connection_failed_message)
                        }
                    })
                }

                // A failed work update skips the tag update entirely and leaves the form open.
                override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                    this@MelriDorPresenterImpl.view?.hideLoading()
                    this@MelriDorPresenterImpl.view?.showErrorMessage(R.string.connection_failed_message)
                }
            },
        )
    }
}
