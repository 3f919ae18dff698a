/*
 * Builds the store category screen from an InitialData read out of the intent. When the intent has
 * none, it uses a MultipleTab made from the plain category_id extra with original-page defaults.
 * On every creation the species goes into the activity-scoped MainViewModel and the toolbar title
 * and back button are wired. Only on a first creation is a NewStoreMainCategoryFragment matching
 * the InitialData variant placed in the container. start and startTranslate both go through
 * createIntent, while setToolbarAction lets other code fill the toolbar's action slot.
 */
package com.dorvoza.readawrite.ui.store.storecategory

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType
import com.dorvoza.readawrite.business.articles.store.model.PageType
import kotlinx.parcelize.Parcelize
import tagstore.MainViewModel

/**
 * The store category screen: a toolbar with the category's name and one action, over a
 * NewStoreMainCategoryFragment with one list ([InitialData.SingleTab]) or a tab per list
 * ([InitialData.MultipleTab]). Opened with [start], [startTranslate] or an intent carrying only
 * "category_id".
 */
class NewStoreCategoryActivity : AppCompatActivity() {
    /**
     * Scoped to the activity, so fragments that ask for the activity's MainViewModel share this
     * instance and see the species set in onCreate.
     */
    private val mainViewModel by viewModels<MainViewModel>()

    /**
     * What the screen opens with; ids absent are null.
     */
    sealed class InitialData : Parcelable {
        // The category_id fallback leaves the group id and sub-category id null and sets the
        // category id only when it is positive.
        abstract val categoryGroupId: Int?
        abstract val categoryId: Int?
        abstract val subCategoryId: Int?
        abstract val categoryName: String
        abstract val cacheType: NewCacheType
        abstract val pageType: PageType
        abstract val categoryStyle: CategoryTagStyle
        abstract val categoryGroupType: CategoryGroupType
        // Neither start, startTranslate nor the category_id fallback sets this key, so from those
        // paths it is always null.
        abstract val storeCategoryKey: Long?
        abstract val species: ArticleSpecies?

        @Parcelize
        data class SingleTab(
            override val categoryGroupId: Int?,
            override val categoryId: Int?,
            override val subCategoryId: Int?,
            override val categoryName: String,
            override val cacheType: NewCacheType,
            override val pageType: PageType,
            override val categoryStyle: CategoryTagStyle,
            override val categoryGroupType: CategoryGroupType,
            override val storeCategoryKey: Long? = null,
            override val species: ArticleSpecies? = null,
        ) : InitialData()

        // Differs from SingleTab only by isShowRowCategory. start fills it from its isFanfic
        // argument, and the category_id fallback sets it to true.
        @Parcelize
        data class MultipleTab(
            override val categoryGroupId: Int?,
            override val categoryId: Int?,
            override val subCategoryId: Int?,
            override val categoryName: String,
            override val cacheType: NewCacheType,
            override val pageType: PageType,
            override val categoryStyle: CategoryTagStyle,
            override val categoryGroupType: CategoryGroupType,
            val isShowRowCategory: Boolean,
            override val storeCategoryKey: Long? = null,
            override val species: ArticleSpecies? = null,
        ) : InitialData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_store_category)
        // getParcelableExtra gives null when no InitialData was put, as in a launch carrying only
        // category_id. In that case a missing id (read as -1) becomes a null category id, and so
        // does any id of 0 or below. For example, an id of 12 is kept, and an id of 0 becomes
        // null.
        val initialData = intent.getParcelableExtra<InitialData>(EXTRA_INITIAL_DATA) ?: InitialData.MultipleTab(
            null, intent.getIntExtra(EXTRA_CATEGORY_ID, -1).takeIf { it > 0 }, null, "",
            NewCacheType.POPULAR_NEW, PageType.ORIGINAL, CategoryTagStyle.TagOriginal,
            CategoryGroupType.CategoryCache, true
        )
        // Runs again on recreation, so the view model always holds the species of the current
        // intent; a null species is stored as null.
        mainViewModel.articleSpecies.set(initialData.species)
        findViewById<TextView>(R.id.toolbarTitle)?.text = initialData.categoryName
        findViewById<View>(R.id.toolbarBack)?.setOnClickListener { finish() }
        // After recreation the fragment manager restores the fragment under TAG_CATEGORY, so a new
        // one is added only on first creation; otherwise two would stack in the container.
        if (savedInstanceState == null) {
            val fragment = when (initialData) {
                is InitialData.SingleTab -> NewStoreMainCategoryFragment.newSingleTabInstance(initialData)
                is InitialData.MultipleTab -> NewStoreMainCategoryFragment.newMultipleTabInstance(initialData)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.categoryContainer, fragment, TAG_CATEGORY)
                .commit()
        }
    }

    /**
     * Sets the toolbar's action: its icon, its text and what a tap does; no icon and no text
     * hide it.
     */
    fun setToolbarAction(drawable: Drawable?, content: String, listener: View.OnClickListener?) {
        // The lookups are null-safe, so a layout lacking either view simply skips it.
        val icon = findViewById<ImageView>(R.id.toolbarActionIcon)
        val text = findViewById<TextView>(R.id.toolbarActionText)
        icon?.setImageDrawable(drawable)
        icon?.visibility = if (drawable != null) View.VISIBLE else View.GONE
        text?.text = content
        // Icon and text show or hide on their own: a drawable with empty content shows only the
        // icon, and text with no drawable shows only the text.
        text?.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
        // Both views get the same listener, so a tap on either runs it; a null listener clears
        // taps from both.
        icon?.setOnClickListener(listener)
        text?.setOnClickListener(listener)
    }

    companion object {
        private const val EXTRA_INITIAL_DATA = "initial_data"
        private const val EXTRA_CATEGORY_ID = "category_id"
        private const val TAG_CATEGORY = "store_category"

        /**
         * The InitialData is parcelled whole under initial_data; onCreate reads it back as the
         * sealed parent type and picks the fragment by its variant.
         */
        fun createIntent(context: Context, initialData: InitialData): Intent =
            Intent(context, NewStoreCategoryActivity::class.java).putExtra(EXTRA_INITIAL_DATA, initialData)

        /**
         * Opens a category with a tab per list; a fan-fic page shows its category row.
         */
        fun start(
            context: Context,
            categoryId: Int?,
            subCategoryId: Int?,
            categoryGroupId: Int?,
            categoryName: String,
            pageType: PageType = PageType.ORIGINAL,
            categoryTagStyle: CategoryTagStyle = CategoryTagStyle.TagOriginal,
            isFanfic: Boolean = false,
            categoryGroupType: CategoryGroupType = CategoryGroupType.CategoryCache,
            species: ArticleSpecies? = null,
            cacheType: NewCacheType = NewCacheType.POPULAR_NEW,
        ) {
            // The arguments map onto MultipleTab by position: isFanfic becomes isShowRowCategory,
            // storeCategoryKey is null and species is passed on.
            context.startActivity(
                createIntent(
                    context,
                    InitialData.MultipleTab(
                        categoryGroupId, categoryId, subCategoryId, categoryName, cacheType, pageType,
                        categoryTagStyle, categoryGroupType, isFanfic, null, species
                    )
                )
            )
        }

        /**
         * Opens a translated-works category as one list.
         */
        fun startTranslate(
            context: Context,
            categoryId: Int?,
            subCategoryId: Int?,
            categoryGroupId: Int?,
            categoryName: String,
            pageType: PageType = PageType.ORIGINAL,
            categoryTagStyle: CategoryTagStyle = CategoryTagStyle.TagOriginal,
            categoryGroupType: CategoryGroupType = CategoryGroupType.Translate,
            cacheType: NewCacheType = NewCacheType.POPULAR_NEW,
        ) {
            // SingleTab is built without species or storeCategoryKey, so both take their null
            // defaults and onCreate stores a null species.
            context.startActivity(
                createIntent(
                    context,
                    InitialData.SingleTab(
                        categoryGroupId, categoryId, subCategoryId, categoryName, cacheType, pageType,
                        categoryTagStyle, categoryGroupType
                    )
                )
            )
        }
    }
}
