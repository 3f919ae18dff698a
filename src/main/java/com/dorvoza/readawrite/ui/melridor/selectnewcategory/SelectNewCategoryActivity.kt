/*
 * Lists the categories from the article service as tappable text rows in a scrolling column and
 * finishes with the tapped one as a ChildCategory under EXTRA_CATEGORY, which
 * SelectNewCategoryContract reads back. The page type comes from the style: a fan work asks for
 * the fan page of its species, and an original asks for the original page. Rows are added only
 * when the load calls back, so the list stays empty until then. A failure adds a single message
 * row instead.
 */
package com.dorvoza.readawrite.ui.melridor.selectnewcategory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.access.ServiceLocator
import app.article.category.CategoryCallback
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.model.ChildCategory
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle

/**
 * Lists the categories of the work's species (fan categories for a fan work) and returns the one
 * tapped; the current one is marked when editing.
 */
class SelectNewCategoryActivity : BaseActivity() {

    companion object {
        const val EXTRA_TYPE = "selectNewCategoryType"
        const val EXTRA_CATEGORY = "selectedCategory"
    }

    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })

        // Without the type extra the screen closes at once with no result, which the contract
        // turns into null.
        val type = intent.getParcelableExtra<SelectNewCategoryType>(EXTRA_TYPE) ?: return finish()
        val pageType = if (type.categoryStyle == CategoryStyle.FANFIC) PageType.FANFIC(type.articleSpecies) else PageType.ORIGINAL
        // Only Edit carries a current category. In Create mode currentId is null, so no row is
        // marked.
        val currentId = (type as? SelectNewCategoryType.Edit)?.category?.categoryId
        ServiceLocator.getArticleService().loadCategories(pageType, type.articleSpecies, object : CategoryCallback {
            override fun onCategories(categories: List<Category>) {
                categories.forEach { category -> list.addView(row(category, category.id == currentId)) }
            }

            override fun onFailure(code: Int, message: String?, t: Throwable?) {
                list.addView(TextView(this@SelectNewCategoryActivity).apply {
                    text = message ?: getString(R.string.connection_failed_message)
                    setPadding(32, 24, 32, 24)
                })
            }
        })
    }

    private fun row(category: Category, isCurrent: Boolean) = TextView(this).apply {
        text = if (isCurrent) "✓ ${category.name}" else category.name
        setPadding(32, 24, 32, 24)
        setOnClickListener {
            // The category id fills both of ChildCategory's first two fields.
            val chosen = ChildCategory(category.id, category.id, category.name, category.iconUrl)
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CATEGORY, chosen))
            finish()
        }
    }
}
