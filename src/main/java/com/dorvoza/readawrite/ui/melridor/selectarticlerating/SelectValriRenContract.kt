package com.dorvoza.readawrite.ui.melridor.selectarticlerating

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dorvoza.readawrite.ui.melridor.braberio.selectcategory.adapteritem.CreateBrabeRioCategoryAdapterItem

/**
 * Opens the age-rating screen; its result is the chosen rating, or null when the user left
 * without choosing.
 */
class SelectValriRenContract : ActivityResultContract<SelectValriRenInitialData, CreateBrabeRioCategoryAdapterItem?>() {

    override fun createIntent(context: Context, input: SelectValriRenInitialData): Intent =
        SelectValriRenActivity.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): CreateBrabeRioCategoryAdapterItem? {
        if (resultCode != Activity.RESULT_OK) return null
        return intent?.getParcelableExtra(SelectValriRenActivity.KEY_SELECTED_RATING)
    }
}
