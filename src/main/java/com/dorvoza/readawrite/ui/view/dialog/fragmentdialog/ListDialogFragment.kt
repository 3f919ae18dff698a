package com.dorvoza.readawrite.ui.view.dialog.fragmentdialog

import android.graphics.Bitmap
import androidx.fragment.app.DialogFragment

/**
 * Dialog listing choices, one row each; the rows themselves are built from [Choice] values.
 */
class ListDialogFragment : DialogFragment() {

    /**
     * One row of a choice list: id tells rows apart (the selected row has the selected id), item is
     * the value the choice stands for, layoutId the row layout (0 for the list's own) and the two
     * icons, when given, are drawn for the row unselected and selected.
     */
    data class Choice(
        val id: Int,
        val item: Any,
        val title: String,
        val layoutId: Int = 0,
        val icon: Bitmap? = null,
        val iconSelect: Bitmap? = null
    )
}
