/*
 * Shows the user's bookmarks in a RecyclerView built in code, with one padded TextView per row and
 * no layout file. Each time the page resumes, it asks the bookmark service for page 1 across all
 * article species. The reply replaces the whole list held in rows, and the adapter then redraws
 * everything. Tapping a row starts the chapter reader with that row's chapter and article guids.
 */
package app.articlelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.access.ServiceLocator
import bookmark.BookmarkSearchCallback
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.dataaccess.webservice.myapi.BookmarkChapterData
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity

/**
 * The my-reading tab's bookmarks page ([ShelfTab.MY_BOOKMARK]): the chapters the user bookmarked,
 * newest first, each as its story's name and chapter title; a row opens its chapter in the reader.
 */
class MyBookmarkFragment : Fragment() {

    /**
     * The only data the adapter reads. onSuccess clears and refills it, so it always holds the
     * latest fetched page.
     */
    private val rows = ArrayList<BookmarkChapterData>()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The padding is 16 dp turned into pixels; at density 2.0 that is 32 px on each
                // side.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A null name or title is left out, so the row shows only the other one, or is empty
            // when both are null.
            val chapter = rows[position]
            (holder.itemView as TextView).text = listOfNotNull(chapter.articleName, chapter.chapterTitle).joinToString("\n")
            // The listener is set again on every bind because a recycled holder may now show a
            // different chapter.
            holder.itemView.setOnClickListener { openChapter(chapter) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@MyBookmarkFragment.adapter
        }

    /** The page shows again each time it comes on screen, with the bookmarks made meanwhile. */
    override fun onResume() {
        super.onResume()
        ServiceLocator.getBookmarkService().searchBookmarks(ArticleSpecies.ALL, 1, object : BookmarkSearchCallback {
            override fun onSuccess(count: Int, chapters: List<BookmarkChapterData>) {
                // The reply can arrive after the fragment's view is destroyed, and it is then
                // dropped instead of updating a list that is no longer shown.
                if (view == null) return
                rows.clear()
                rows.addAll(chapters)
                adapter.notifyDataSetChanged()
            }

            // On failure the rows shown before stay as they are.
            override fun onFailure(code: Int, failureDescription: String?, error: Throwable?) {}
        })
    }

    private fun openChapter(chapter: BookmarkChapterData) {
        // A bookmark without a chapter guid does nothing when tapped.
        val guid = chapter.chapterGuid ?: return
        NewChapterReaderActivity.start(requireContext(), guid, chapter.articleGuid)
    }
}
