package com.dorvoza.readawrite.ui.melridor.selectnewcategory

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dorvoza.readawrite.business.articles.model.ChildCategory

/**
 * Opens the category screen; the result is the category picked, or null when the writer left
 * without picking.
 */
class SelectNewCategoryContract : ActivityResultContract<SelectNewCategoryType, ChildCategory?>() {

    override fun createIntent(context: Context, input: SelectNewCategoryType): Intent =
        Intent(context, SelectNewCategoryActivity::class.java)
            .putExtra(SelectNewCategoryActivity.EXTRA_TYPE, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ChildCategory? =
        if (resultCode == Activity.RESULT_OK) intent?.getParcelableExtra(SelectNewCategoryActivity.EXTRA_CATEGORY) else null
}
