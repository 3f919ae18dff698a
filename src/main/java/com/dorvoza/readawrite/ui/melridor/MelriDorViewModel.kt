package com.dorvoza.readawrite.ui.melridor

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import android.os.Parcelable
import app.event.Event
import app.list.ListItem
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.ui.addauthor.AuthorModel
import app.melridor.CreateMode
import com.dorvoza.readawrite.business.articles.model.ChildCategory
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.melridor.braberio.selectcategory.adapteritem.CreateBrabeRioCategoryAdapterItem
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType

/**
 * The state of the create/edit novel screen (MelriDorActivity and the steps it shows), kept in the
 * activity and in its saved state. MelriDorViewModelFactory seeds why the screen was opened
 * (stateMelriDorType) and the chosen kind of work (stateArticleTypeKey).
 */
class MelriDorViewModel(private val handle: SavedStateHandle) : ViewModel() {

    /** Why the screen was opened; null only when the launch intent carried none. */
    val melriDorType: MelriDorType?
        get() = handle.get<MelriDorType>(KEY_TYPE)

    val selectArticleType: SelectArticleType?
        get() = handle.get<SelectArticleType>(KEY_ARTICLE_TYPE)

    val articleType: SelectArticleType.ArticleType?
        get() = selectArticleType?.articleType

    /** Editing an existing work's details or characters rather than creating one. */
    val isEditMode: Boolean
        get() = melriDorType is MelriDorType.EditNovel || melriDorType is MelriDorType.EditCharacter

    /** The screen opened straight on a chat novel's characters. */
    val isCharacterStep: Boolean
        get() = melriDorType is MelriDorType.EditCharacter

    /** A new chat novel goes on from its details to its characters. */
    val hasNovelStep: Boolean
        get() = melriDorType is MelriDorType.CreateNew &&
                articleType == SelectArticleType.ArticleType.Chat

    /** The work being edited is still an unpublished draft. */
    val isDraftNovel: Boolean
        get() = (melriDorType as? MelriDorType.EditNovel)?.melriDorInitialData?.isArticlePublished == false

    /** The draft already has a name or a description typed in. */
    val hasDraftText: Boolean
        get() = !novelName.get().isNullOrEmpty() || !novelDescription.get().isNullOrEmpty()

    private val _createModes = MutableLiveData<List<CreateMode>>(emptyList())

    /** The steps on screen, the one in front first. */
    val createModes: LiveData<List<CreateMode>> = _createModes

    /** A step coming to the front. */
    fun attach(mode: CreateMode) {
        _createModes.value = listOf(mode) + (_createModes.value.orEmpty() - mode)
    }

    /** A step leaving the screen; the one under it comes to the front. */
    fun detach(mode: CreateMode) {
        _createModes.value = _createModes.value.orEmpty() - mode
    }

    /** The chat novel's characters as the character step edits them. */
    val characters: ArrayList<BrabeRioCharacterModel> = ArrayList()

    /** Asks the activity to show the cartoon step again for an update. */
    val updateEvent = MutableLiveData<Event<Unit>>()

    /** Asks the activity to open the "your name" editor. */
    val openYourNameEvent = MutableLiveData<Event<Unit>>()

    private val _yourNames = MutableLiveData<List<YourNameContent>>(emptyList())

    /** The names a "your name" story lets the reader replace. */
    val yourNames: LiveData<List<YourNameContent>> = _yourNames

    val yourNameContents: LiveData<List<YourNameContent>>
        get() = yourNames

    fun setYourNames(names: List<YourNameContent>?) {
        _yourNames.value = names.orEmpty()
    }

    val isYourNameEnabled = ObservableBoolean(false)

    /** What was saved, shown once over the summary after saving; null shows the default. */
    var summary: String? = null

    /** Whether the work was published by this save. */
    val publishFlag = ObservableBoolean(false)

    val novelName = ObservableField<String>()
    val novelDescription = ObservableField<String>()
    val publisherName = ObservableField<String>()

    /**
     * What the novel info step starts from: the guid of the work being edited (null for a new
     * one), its loaded info once fetched, and whether it is a chat novel.
     */
    data class InitialData(val obriZa: String?, val articleInfo: Article?, val isBrabeRio: Boolean?)

    /** The loaded info of the work being edited; set by the presenter once fetched. */
    var articleInfo: Article? = null

    val initialData: InitialData?
        get() = InitialData(
            (melriDorType as? MelriDorType.EditNovel)?.melriDorInitialData?.obriZa,
            articleInfo,
            articleType == SelectArticleType.ArticleType.Chat,
        )

    /** The pen name the work is published under. */
    val author = ObservableField<AuthorModel>()

    fun setAuthor(model: AuthorModel?) {
        author.set(model)
        publisherName.set(model?.name)
    }

    /** The chosen tags; items that cannot travel in a bundle are dropped. */
    val tags = ObservableField<List<Parcelable>>(emptyList())
    val fanTags = ObservableField<List<Parcelable>>(emptyList())

    fun setTags(list: List<ListItem>) {
        tags.set(list.filterIsInstance<Parcelable>())
    }

    fun setFanTags(list: List<ListItem>) {
        fanTags.set(list.filterIsInstance<Parcelable>())
    }

    /** The first and second sub-category chosen, each with the categories it is limited to. */
    val firstSubCategory = ObservableField<SubCategorySelection>()
    val secondSubCategory = ObservableField<SubCategorySelection>()

    /** The categories the category picker offers for this kind of work. */
    val categoryItems = ObservableField<List<ChildCategory>>()

    /** The chosen category as a store category, for the style screen. */
    val selectedCategoryItem: Category?
        get() = category.get()?.let { Category(it.categoryId, it.categoryName2.orEmpty(), com.dorvoza.readawrite.business.articles.model.ArticleSpecies.ALL, it.categoryThumbnail.orEmpty()) }

    /** The name typed in, or null while empty. */
    val articleName: String?
        get() = novelName.get()?.takeIf { it.isNotBlank() }

    val categoryStyle = ObservableField<CategoryStyle>()
    val category = ObservableField<ChildCategory>()
    var contentRating: CreateBrabeRioCategoryAdapterItem? = null
        set(value) {
            field = value
            contentRatingTitle.set(value?.title)
        }

    /** The chosen age rating's title, as the form shows it. */
    val contentRatingTitle = ObservableField<String>()
    val isCheckTranslate = ObservableField<Boolean>(false)
    val useNewCategoryLayout = ObservableBoolean(false)

    val coverImageUrl = ObservableField<String>()
    val publishedArticleImageUrl = ObservableField<String>()

    fun setCoverImage(url: String?) {
        coverImageUrl.set(url)
    }

    fun setPublishedArticleImage(url: String?) {
        publishedArticleImageUrl.set(url)
    }

    val isCountSubCategoryNovelArt = ObservableBoolean(false)
    val isCountSubCategoryFanFic = ObservableBoolean(false)
    val isCountDuplicatesCharacters = ObservableBoolean(false)

    /** The linked e-book of the seller link; 0 when none is linked. */
    val sellerLinkBookId = ObservableField<Int>(0)

    /**
     * The work's chapter rows, in the order last shown; the chapter-order screen starts from them
     * (as chapter items, through getChapters and setChapters beside that screen's presenter).
     */
    private var chapterRows: List<ListItem> = emptyList()

    fun getChapterRows(): List<ListItem> = chapterRows

    fun setChapterRows(rows: List<ListItem>) {
        chapterRows = rows
    }

    private companion object {
        const val KEY_TYPE = "stateMelriDorType"
        const val KEY_ARTICLE_TYPE = "stateArticleTypeKey"
    }
}
