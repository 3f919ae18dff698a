package allchapter

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import detailitem.ChapterItem
import kotlinx.parcelize.Parcelize

/**
 * What the all-chapters dialog lists: the article and each chapter's guid and title, in order.
 */
@Parcelize
data class AllChapterInitialData(
    val obriZa: String,
    val articleName: String?,
    val chapterGuids: List<String>,
    val chapterTitles: List<String>
) : Parcelable

/**
 * Every chapter of an article in one list; picking one hands it to the listener to read.
 */
class AllChapterDialog : DialogFragment() {

    private var listener: AllChapterListener? = null

    fun setListener(listener: AllChapterListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = requireArguments().getParcelable<AllChapterInitialData>(ARG_DATA)!!
        return AlertDialog.Builder(requireContext())
            .setTitle(data.articleName)
            .setItems(data.chapterTitles.toTypedArray()) { _, which ->
                val chapter = ArticleChapter(data.obriZa, data.chapterGuids[which])
                listener?.readChapter(ChapterItem(chapter))
            }
            .create()
    }

    companion object {
        private const val ARG_DATA = "argAllChapterData"

        @JvmStatic
        fun newInstance(initialData: AllChapterInitialData) = AllChapterDialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_DATA, initialData) }
        }
    }
}
