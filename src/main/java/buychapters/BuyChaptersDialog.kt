/*
 * Shows a multi-choice dialog of the chapters still to buy, each labelled with its title and price
 * and all ticked at first. newInstance puts the article name and the chapter list into the
 * arguments and keeps the listener in a field. onCreateDialog reads the arguments back and keeps
 * the ticks in an array that the item clicks update.
 */
package buychapters

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.ui.reader.detail.view.buyallchapter.ChapterBuy

/**
 * Lists the chapters of an article still to buy, each with its price, all ticked; confirming
 * hands the ticked ones to the listener.
 */
class BuyChaptersDialog : DialogFragment() {

    /**
     * Set only by newInstance; it is held in this field, not in the arguments.
     */
    private var listener: BuyChaptersListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val chapters = args.getParcelableArrayList<ChapterBuy>(ARG_CHAPTERS).orEmpty()
        // The click lambda writes each tick at its row index, so the OK handler reads the final
        // choices from this array.
        val checked = BooleanArray(chapters.size) { true }
        // A missing title leaves only the price, for example " (25)".
        val labels = chapters.map { "${it.chapterTitle.orEmpty()} (${it.bahtPrice})" }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_ARTICLE))
            .setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val picked = chapters.filterIndexed { index, _ -> checked[index] }
                // Pressing OK with nothing ticked closes the dialog without calling the listener.
                if (picked.isNotEmpty()) listener?.buyChapters(picked)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_ARTICLE = "argArticleName"
        private const val ARG_COUNT = "argCount"
        private const val ARG_CHAPTERS = "argChapters"

        @JvmStatic
        fun newInstance(articleName: String, count: Int, chapters: List<ChapterBuy>, listener: BuyChaptersListener) =
            BuyChaptersDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_ARTICLE, articleName)
                    putInt(ARG_COUNT, count)
                    putParcelableArrayList(ARG_CHAPTERS, ArrayList(chapters))
                }
                this.listener = listener
            }
    }
}
