package app.braberio

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R

/**
 * Asks what a new chapter of a chat novel holds: chat messages, or the rich-text description that
 * starts the story. The choice goes to the summary's presenter; a dialog recreated without it
 * closes.
 */
class ChatChapterContentTypeDialog : DialogFragment() {

    private var presenter: MelriDorSummaryPresenter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val choices = arrayOf(getString(R.string.summary_chat_chapter), getString(R.string.summary_chat_description))
        return AlertDialog.Builder(requireContext())
            .setItems(choices) { _, which ->
                val current = presenter ?: return@setItems
                if (which == 0) current.onCreateBrabeRio() else current.onClickEditIntro()
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
        if (presenter == null) dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(presenter: MelriDorSummaryPresenter) = ChatChapterContentTypeDialog().apply {
            this.presenter = presenter
        }
    }
}
