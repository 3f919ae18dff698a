/*
 * Builds a single-choice list dialog and then fills it from one coroutine call to
 * getChapterListSuspend. The article comes from the fragment's arguments. The chapters list and
 * the adapter's titles are filled together and in the same order, so a tapped position maps
 * straight to its chapter.
 */
package toc

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.access.ServiceLocator
import app.article.category.getChapterListSuspend
import app.event.SortOption
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.ui.reader.detail.view.toc.TOCDialogInitialData
import kotlinx.coroutines.launch

/**
 * The table of contents of the article being read: its chapters in order, loaded from the web
 * API, the one being read marked. Picking a chapter closes the dialog and hands the chapter to the
 * [ChapterLoadCallback] that opened it (the parent fragment, or else the activity).
 */
class TocDialogFragment : DialogFragment() {

    private val chapters = ArrayList<ArticleChapter>()
    private var listAdapter: ArrayAdapter<String>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without arguments from newInstance, nothing is loaded and the list stays empty.
        val data = arguments?.getParcelable<TOCDialogInitialData>(KEY_INITIAL_DATA)
        // No row is checked at first (-1). The current chapter's row is checked once loading ends.
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_single_choice)
        listAdapter = adapter
        val dialog = AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(adapter, -1) { _, which -> onChapterPicked(which) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        if (data != null) load(data)
        return dialog
    }

    private fun load(data: TOCDialogInitialData) {
        lifecycleScope.launch {
            val result = getChapterListSuspend(
                ServiceLocator.getArticleManager(),
                data.isCollaborator,
                data.obriZa,
                null,
                0,
                PAGE_SIZE,
                SortOption.ASCENDING,
                1
            )
            // A failed call changes nothing, so the list stays empty.
            if (result.isSuccess) {
                val loaded = result.value?.second ?: emptyList()
                chapters.clear()
                chapters.addAll(loaded)
                listAdapter?.clear()
                // A chapter with no title gets an empty row rather than being skipped, so
                // positions still match chapters.
                listAdapter?.addAll(loaded.map { it.chapterTitle ?: "" })
                // Example: a guid matching the third loaded chapter checks index 2. No match gives
                // -1 and nothing is checked.
                val current = loaded.indexOfFirst { it.chapterGuid == data.currentChapterGuid }
                if (current >= 0) {
                    (dialog as? AlertDialog)?.listView?.setItemChecked(current, true)
                }
            }
        }
    }

    private fun onChapterPicked(position: Int) {
        val chapter = chapters.getOrNull(position) ?: return
        // The callback is read before dismiss(), while this dialog is still attached. If neither
        // the parent fragment nor the activity implements ChapterLoadCallback, the pick only
        // closes the dialog.
        val callback = parentFragment as? ChapterLoadCallback ?: activity as? ChapterLoadCallback
        dismiss()
        callback?.loadChapter(chapter)
    }

    companion object {
        private const val KEY_INITIAL_DATA = "TOCDialogInitialData"
        private const val PAGE_SIZE = 500

        fun newInstance(data: TOCDialogInitialData): TocDialogFragment = TocDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_INITIAL_DATA, data) }
        }
    }
}
