package purchasedialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

/**
 * Asks the reader to confirm buying what a donate item offers. The answer goes back to the host
 * as the fragment result [REQUEST_KEY], holding the row's position, the item's id, the extra data
 * and the purchase type.
 */
class PurchaseChapterDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString(ARG_LABEL))
            .setPositiveButton(android.R.string.ok) { _, _ -> setFragmentResult(REQUEST_KEY, Bundle(args)) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        const val REQUEST_KEY = "purchaseChapter"
        const val ARG_POSITION = "position"
        const val ARG_LABEL = "label"
        const val ARG_DONATE_ID = "donateId"
        const val ARG_DATA = "data"
        const val ARG_TYPE = "type"

        @JvmStatic
        fun newInstance(position: Int, label: String, donateId: Int, data: String, type: PurchaseType) =
            PurchaseChapterDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POSITION, position)
                    putString(ARG_LABEL, label)
                    putInt(ARG_DONATE_ID, donateId)
                    putString(ARG_DATA, data)
                    putString(ARG_TYPE, type.name)
                }
            }
    }
}
