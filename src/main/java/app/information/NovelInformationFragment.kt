/*
 * Builds an alert dialog from the NovelInformation that create stores in the fragment's arguments,
 * so the dialog can be built again from them when the fragment is recreated.
 */
package app.information

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.renvevio.information.NovelInformation

/**
 * A dialog showing a note about one of the writer's works.
 */
class NovelInformationFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws for a fragment made without arguments; a missing entry leaves
        // title and message null, so the dialog shows neither.
        val information = requireArguments().getParcelable<NovelInformation>(KEY_INFORMATION)
        return AlertDialog.Builder(requireContext())
            .setTitle(information?.title)
            .setMessage(information?.message)
            .setPositiveButton(R.string.my_novel_notice_ok, null)
            .create()
    }

    companion object {
        private const val KEY_INFORMATION = "novelInformation"

        fun create(novelInformation: NovelInformation): NovelInformationFragment =
            NovelInformationFragment().apply {
                // Arguments, unlike a field, are kept when the system recreates the fragment after
                // a configuration change.
                arguments = Bundle().apply { putParcelable(KEY_INFORMATION, novelInformation) }
            }
    }
}
