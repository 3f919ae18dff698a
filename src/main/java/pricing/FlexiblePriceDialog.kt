package pricing

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Hears the price the reader chose to pay for a chapter.
 */
interface PriceSelectedListener {
    fun onPriceSelected(price: Double)
}

/**
 * Lets the reader pay what they like for a chapter with a flexible price, from its set price
 * upwards. A lower amount than the set price is not accepted.
 */
class FlexiblePriceDialog : DialogFragment() {

    private var listener: PriceSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val minPrice = args.getDouble(ARG_PRICE)
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(minPrice.toString())
        }
        val message = listOfNotNull(args.getString(ARG_CHAPTER), args.getString(ARG_DESCRIPTION)).joinToString("\n")
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_ARTICLE))
            .setMessage(message)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val price = input.text.toString().toDoubleOrNull()
                if (price == null || price < minPrice) {
                    input.error = minPrice.toString()
                } else {
                    listener?.onPriceSelected(price)
                }
            }
        }
        return dialog
    }

    companion object {
        private const val TAG = "flexiblePriceDialog"
        private const val ARG_ARTICLE = "argArticleName"
        private const val ARG_CHAPTER = "argChapterTitle"
        private const val ARG_DESCRIPTION = "argDescription"
        private const val ARG_PRICE = "argPrice"

        /** Shows the dialog over fragment; the listener hears the accepted price. */
        @JvmStatic
        fun show(fragment: Fragment, articleName: String?, chapterTitle: String?, description: String?, price: Double,
                 listener: PriceSelectedListener) {
            val manager = fragment.childFragmentManager
            if (manager.isStateSaved) return
            FlexiblePriceDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_ARTICLE, articleName)
                    putString(ARG_CHAPTER, chapterTitle)
                    putString(ARG_DESCRIPTION, description)
                    putDouble(ARG_PRICE, price)
                }
                this.listener = listener
            }.show(manager, TAG)
        }

        /** Closes the dialog shown over fragment, if any. */
        @JvmStatic
        fun dismiss(fragment: Fragment) {
            (fragment.childFragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }
}
