package app.editnovel

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R
import pricing.PriceInfoListener

/**
 * Asks how a chapter is sold before it is published: free (0) or paid (1). The choice goes to the
 * listener; closing without choosing tells it nothing.
 */
class EditNovelDetailDialog : DialogFragment() {

    private var listener: PriceInfoListener? = null

    fun setListener(listener: PriceInfoListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val choices = arrayOf(getString(R.string.chat_price_type_free), getString(R.string.chat_price_type_paid))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.chat_price_type_title)
            .setItems(choices) { _, which -> listener?.onSelect(which) }
            .create()
    }

    companion object {
        fun newInstance(): EditNovelDetailDialog = EditNovelDetailDialog()
    }
}
