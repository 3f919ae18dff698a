package com.dorvoza.readawrite.ui.melridor.selectarticletype

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the category-style screen; its result is the chosen style, or null when the user left
 * without choosing.
 */
class SelectCategoryStyleContract : ActivityResultContract<SelectCategoryStyleType, CategoryStyle?>() {

    override fun createIntent(context: Context, input: SelectCategoryStyleType): Intent =
        Intent(context, SelectCategoryStyleActivity::class.java)
            .putExtra(SelectCategoryStyleActivity.KEY_TYPE, input)

    override fun parseResult(resultCode: Int, intent: Intent?): CategoryStyle? {
        if (resultCode != Activity.RESULT_OK) return null
        return intent?.getSerializableExtra(SelectCategoryStyleActivity.KEY_STYLE) as? CategoryStyle
    }
}
