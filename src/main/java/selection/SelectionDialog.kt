package selection

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks the writer to make a choice before a chapter's release goes on; [setListener] names who
 * hears it. Closing the dialog drops the listener.
 */
class SelectionDialog : DialogFragment() {

    private var listener: SelectionDialogListener? = null

    fun setListener(listener: SelectionDialogListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("เลือกก่อนเผยแพร่")
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }
}
