package app.braberio

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R

/**
 * Asks what to add to a work from its summary: a new chapter, or the work's introduction. The
 * choice goes to the presenter of the summary screen that opened it.
 */
class ChapterSelectorDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val choices = arrayOf(getString(R.string.summary_add_chapter), getString(R.string.summary_edit_intro))
        return AlertDialog.Builder(requireContext())
            .setItems(choices) { _, which ->
                val presenter = (parentFragment as? MelriDorSummaryInfoFragment)?.presenter ?: return@setItems
                if (which == 0) presenter.openChapterCreator() else presenter.onClickEditIntro()
            }
            .create()
    }
}
