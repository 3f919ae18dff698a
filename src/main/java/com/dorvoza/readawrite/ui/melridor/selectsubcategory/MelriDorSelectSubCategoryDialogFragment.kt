package com.dorvoza.readawrite.ui.melridor.selectsubcategory

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel
import com.dorvoza.readawrite.ui.melridor.SubCategorySelection
import com.dorvoza.readawrite.ui.melridor.SubCategoryTag
import kotlinx.parcelize.Parcelize

/**
 * Lets the writer pick a sub-category of the work. The pick goes into the editor's view model, in
 * the first or second slot as the initial data says.
 */
class MelriDorSelectSubCategoryDialogFragment : DialogFragment() {

    /** The sub-categories offered, and which slot (1 or 2) the pick fills. */
    @Parcelize
    data class InitialData(val subCategories: List<SubCategoryTag>, val slot: Int) : Parcelable

    companion object {
        private const val KEY_INITIAL_DATA = "initialData"

        fun newInstance(initialData: InitialData): MelriDorSelectSubCategoryDialogFragment =
            MelriDorSelectSubCategoryDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_INITIAL_DATA, initialData) }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = arguments?.getParcelable<InitialData>(KEY_INITIAL_DATA) ?: InitialData(emptyList(), 1)
        val names = data.subCategories.map { it.tag_name }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(names) { _, which ->
                val activity = activity ?: return@setItems
                val viewModel = ViewModelProvider(activity).get(MelriDorViewModel::class.java)
                val selection = SubCategorySelection(data.subCategories[which])
                if (data.slot == 2) viewModel.secondSubCategory.set(selection) else viewModel.firstSubCategory.set(selection)
            }
            .create()
    }
}
