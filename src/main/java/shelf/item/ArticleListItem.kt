/*
 * Bookshelf row view model that adds observable spacing, cover icon, stat icon sizes and layout
 * choice on top of `APIArticleViewModel`. The init block sets the starting state and registers
 * callbacks. A change to `selected` clears `checkable` and recomputes spacing, a change to
 * `showAsList` recomputes spacing, and a change to `checkable` swaps the cover icon and its color.
 * The display mode picks a stat icon style once, at construction. Diffing matches rows by `obriZa`
 * and compares the shown fields plus a stats key.
 */
package shelf.item

import app.list.DiffableItem
import app.list.ListItem
import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import app.articleviewmodel.ArticleStats
import app.event.ResourceUtils
import extensions.ObservableUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.ui.store.viewmodel.APIArticleViewModel
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType
import common.ResourceHelper

class ArticleListItem(
    obriZa: String,
    title: String,
    author: String,
    category: String,
    imageUrl: String,
    unpromotedCoverImage: UnPromotedCoverType,
    val isNew: Boolean,
    articleChapterCount: Int,
    articleViewCount: Long,
    valriRenCount: Int,
    isHideRating: Boolean,
    articleSpecies: String,
    private val isLatestChapterRead: Boolean,
    private val createChapterName: String,
    private val updateChapterName: String,
    private val changeLog: Int,
    val latestReadingChapterGuid: String?,
    val showAsList: ObservableBoolean,
    isSelected: Boolean,
    displayMode: Int,
    isCheckable: Boolean
) : APIArticleViewModel(obriZa, title, author, category, imageUrl, unpromotedCoverImage, articleSpecies, BlockArticleType.NonBlock), ListItem, DiffableItem {

    /**
     * Private observables wrap the constructor flags, and the `selected` and `checkable` getters
     * expose them to bindings and callers.
     */
    private val isSelected = ObservableBoolean(isSelected)
    private val isCheckable = ObservableBoolean(isCheckable)

    fun getChapterLabelVisibility(): Int {
        // The mapper passes an empty name when the article has no create chapter, so the label is
        // hidden exactly in that case.
        return if (createChapterName != "") View.VISIBLE else View.GONE
    }


    val selected: ObservableBoolean get() = isSelected

    val checkable: ObservableBoolean get() = isCheckable

    /** Set while the row's article is being removed; a removed row no longer opens. */
    val removedState = ObservableBoolean(false)

    /** True when the user has read in this article, so opening it resumes there. */
    val hasLatestReadingChapter: Boolean get() = latestReadingChapterGuid != null

    val coverImage = ObservableField<Drawable>()
    val iconColor = androidx.databinding.ObservableInt()
    /**
     * Its starting background is the same resource that `applyDefaultStyle` sets, so rows start in
     * default style even before `displayMode` is applied.
     */
    val statsViewModel = ArticleStats(
        articleChapterCount,
        articleViewCount,
        valriRenCount,
        getCurrentSpeciesType(),
        isHideRating,
        2131166295
    )

    /**
     * `statsViewModel` is not compared in `areContentsTheSame`, so this list of the stat inputs
     * stands in for it and compares element by element.
     */
    private val statsKey = listOf(articleChapterCount, articleViewCount, valriRenCount, isHideRating)

    val topSpacing = ObservableFloat()
    val dividerHeight = ObservableFloat()
    val middleSpacing = ObservableFloat()

    /**
     * Worked values: selected in list view gives top 10dp, middle 10dp and divider 0. Selected in
     * grid view gives 15dp, 1.5dp and 1.5dp. Not selected gives 0 for all three.
     */
    private fun updateSpacing(isSelected: Boolean) {
        topSpacing.set(
            ResourceUtils.dpToPx(
                if (isSelected) {
                    if (showAsList.get()) 10f else 15f
                } else {
                    0f
                }, ), )

        middleSpacing.set(
            ResourceUtils.dpToPx(
                if (isSelected) {
                    if (showAsList.get()) 10f else 1.5f
                } else {
                    0f
                }, ), )

        dividerHeight.set(
            ResourceUtils.dpToPx(
                if (isSelected && !showAsList.get()) {
                    1.5f
                } else {
                    0f
                }, ), )
    }

    /**
     * Check mode shows the checkbox drawable in the theme's text color. Otherwise the default
     * preview drawable is shown in `grey600`.
     */
    private fun updateIcons(isCheckMode: Boolean) {
        coverImage.set(
            ResourceHelper.getAttrDrawable(
                if (isCheckMode) {
                    R.attr.ic__book_preview_checkbox
                } else {
                    R.attr.ic__book_preview_default
                }, ), )
        iconColor.set(
            if (isCheckMode) {
                ResourceHelper.getAttrColor(R.attr.read_dyn_text_color_1)
            } else {
                ResourceUtils.getColor(R.color.grey600)
            }, )
    }

    val viewCountIcon = androidx.databinding.ObservableInt()
    val ratingIcon = androidx.databinding.ObservableInt()
    val chapterIcon = androidx.databinding.ObservableInt()
    /**
     * Built once from the constructor value, so it keeps the ": " prefix even when
     * `createChapterName` is empty; `getChapterLabelVisibility` hides it then.
     */
    val chapterLabel = ": $createChapterName"

    val minWidth = ResourceUtils.dpToPx(1f)
    val coverHeight =  ResourceUtils.getDimensionPixelSize(R.dimen.dimen_preview_pic).toFloat()
    val coverAspectRatio = 1.7f
    val backgroundColor = ResourceHelper.getAttrColor(R.attr.list_bg)


    /**
     * Both checks need a reading position. They differ only on `isLatestChapterRead`, and with no
     * guid both return false.
     */
    fun hasUnreadChapter(): Boolean {
        return (latestReadingChapterGuid != null && !isLatestChapterRead)
    }

    fun hasReadingProgress(): Boolean {
        return (latestReadingChapterGuid != null && isLatestChapterRead)
    }
    fun notifyChanged(){
        notifyItemChanged()
    }
    /**
     * Evaluated on each read, so it follows the current `showAsList` value rather than the value
     * at construction.
     */
    override val layoutId: Int get() {
        return if (showAsList.get()) { R.layout._com_dorvoza_bookshelf_book_item_as_list } else  { R.layout._com_dorvoza_bookshelf_book_item_as_decoration }
    }

    /**
     * Row identity is the article's `obriZa` alone, so the same article with new data counts as
     * the same row.
     */
    override fun areItemsTheSame(item: ListItem): Boolean {
        if (item !is ArticleListItem)
            return false

        return this.obriZa == item.obriZa
    }

    /**
     * Selection, checkability, `removedState` and display mode are not compared, because they live
     * in observables or are fixed per row.
     */
    override fun areContentsTheSame(item: ListItem): Boolean {
        if (item !is ArticleListItem)
            return false

        return this.title == item.title &&
            this.author == item.author &&
            this.category == item.category &&
            this.isNew == item.isNew &&
            this.imageUrl == item.imageUrl &&
            this.isLatestChapterRead == item.isLatestChapterRead &&
            this.createChapterName == item.createChapterName &&
            this.updateChapterName == item.updateChapterName &&
            this.changeLog == item.changeLog &&
            this.unpromotedCoverImage == item.unpromotedCoverImage &&
            this.latestReadingChapterGuid == item.latestReadingChapterGuid &&
            this.articleSpecies == item.articleSpecies &&
            this.showAsList.get() == item.showAsList.get() &&
            this.statsKey == item.statsKey
    }

    /**
     * The three style methods each set all three stat icon sizes and the stats background, so the
     * one applied last fully decides the look.
     */
    override fun applyDefaultStyle() {
        ObservableUtils.setDimen(viewCountIcon, 2131166301)
        ObservableUtils.setDimen(chapterIcon, 2131166298)
        ObservableUtils.setDimen(ratingIcon, 2131166304)

        statsViewModel.backgroundRes.set(
            2131166295,
        )
    }

    override fun applyMultiStyle() {
        ObservableUtils.setDimen(viewCountIcon, 2131166302)
        ObservableUtils.setDimen(chapterIcon, 2131166299)
        ObservableUtils.setDimen(ratingIcon, 2131166305)

        statsViewModel.backgroundRes.set(
            2131166296,
        )
    }

    override fun applyRomanceStyle() {
        ObservableUtils.setDimen(viewCountIcon, 2131166303)
        ObservableUtils.setDimen(chapterIcon, 2131166300)
        ObservableUtils.setDimen(ratingIcon, 2131166306)

        statsViewModel.backgroundRes.set(
            2131166297,
        )
    }

    /**
     * The init block runs after every property initializer above it. Kotlin initializes in
     * declaration order, so the spacing and icon fields already exist here. Plain `isSelected` and
     * `isCheckable` here are the Boolean constructor parameters, and `this.` names the
     * observables.
     */
    init {

        updateSpacing(isSelected)
        // Any selection change also turns checkable off, which through the callback below resets
        // the cover icon to the default one.
        this.isSelected.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val selectedState = sender as ObservableBoolean
                checkable.set(false)
                updateSpacing(selectedState.get())
            }
        })
        // Switching between list and grid changes the spacing values, so spacing is recomputed
        // with the current selection.
        showAsList.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableBoolean
                updateSpacing(selected.get())
            }
        })

        updateIcons(isCheckable)
        this.isCheckable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateIcons((sender as ObservableBoolean).get())
            }
        })

        // the display mode picks the style of the stat icons; other values leave them unset
        when (displayMode) {
            1 -> {
                applyDefaultStyle()
            }
            2 -> {
                applyMultiStyle()
            }
            3 -> {
                applyRomanceStyle()
            }
        }
    }
}
