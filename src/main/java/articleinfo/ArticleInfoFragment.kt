/*
 * Builds the information page in code, with no layout file: a scroll view around one text view.
 * The text comes from the article in the detail screen's shared view model and is rebuilt each
 * time that article changes. The showDetail flag is stored in the fragment arguments by
 * newInstance and read back in onCreateView, so it survives the fragment being re-created.
 */
package articleinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dorvoza.readawrite.business.articles.model.Article
import detailmodel.ArticleDetailActivityViewModel

/**
 * The information page of the article the detail screen shows: name, writer, category and
 * counts, and with showDetail the synopsis too. Tapping it goes back.
 */
class ArticleInfoFragment : Fragment() {

    /**
     * Shared with the hosting activity, so this page shows the article the detail screen already
     * loaded instead of fetching its own.
     */
    private val activityViewModel: ArticleDetailActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp in pixels; at density 2.0 this is 32 px on every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val text = TextView(context).apply { setPadding(padding, padding, padding, padding) }
        val showDetail = requireArguments().getBoolean(ARG_SHOW_DETAIL)
        // Tied to the view lifecycle, so the observer goes away with the view and a re-created
        // view gets a fresh one.
        activityViewModel.article.observe(viewLifecycleOwner) { article -> text.text = describe(article, showDetail) }
        return ScrollView(context).apply {
            setBackgroundColor(android.graphics.Color.WHITE)
            isClickable = true
            addView(LinearLayout(context).apply { addView(text) })
            setOnClickListener { parentFragmentManager.popBackStack() }
        }
    }

    private fun describe(article: Article, showDetail: Boolean): String {
        val lines = mutableListOf(
            article.articleName.orEmpty(),
            article.authorName.orEmpty(),
            article.categoryName.orEmpty(),
            "${article.chapterCount} / ${article.commentCount} / ${article.favoriteCount}"
        )
        if (showDetail) lines += article.articleSynopsis.orEmpty()
        // Blank parts are dropped before joining, so a missing field leaves no empty gap; for
        // example name "A", writer null, category "C" and counts 3, 0, 5 give "A", "C" and "3 / 0
        // / 5" separated by blank lines.
        return lines.filter { it.isNotEmpty() }.joinToString("\n\n")
    }

    companion object {
        private const val ARG_SHOW_DETAIL = "argShowDetail"

        @JvmStatic
        fun newInstance(showDetail: Boolean) = ArticleInfoFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_SHOW_DETAIL, showDetail) }
        }
    }
}
