/*
 * Builds a scrolling column in code from the entries that newInstance stores in the arguments.
 * Each entry becomes a block with an optional image, a bold title and a message, and a close
 * button ends the column. Entries are read back from the arguments on every access, so they come
 * back after the fragment is re-created.
 */
package news

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.newsfeed.model.NewsFeedAdapterItem
import com.dorvoza.readawrite.ui.webview.WebViewActivity

/**
 * The news feed entries, one under another, over the screen that holds it. An entry with a link
 * opens it in the web page screen; the close button removes the feed.
 */
class NewsFeedFragment : Fragment() {

    /**
     * Read again on each access; no arguments, or no list under the key, gives an empty feed with
     * only the close button.
     */
    private val items: List<NewsFeedAdapterItem>
        get() = arguments?.getParcelableArrayList<NewsFeedAdapterItem>(ARG_ITEMS).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16dp in pixels: at density 2.0 this is 32 px. It is used as the outer padding and as the
        // gap under each entry.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        items.forEach { item -> list.addView(createEntryView(item, padding)) }
        list.addView(Button(context).apply {
            setText(R.string.news_feed_close)
            setOnClickListener { close() }
        })
        return ScrollView(context).apply {
            setBackgroundColor(resolveBackgroundColor())
            // A clickable view takes the touches itself, so taps on the feed's empty areas do not
            // reach the views beneath it.
            isClickable = true
            addView(list)
        }
    }

    private fun createEntryView(item: NewsFeedAdapterItem, padding: Int): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 0, 0, padding)
            // A null or empty image address adds no image view, so the entry starts with its
            // title.
            item.imageUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                val image = ImageView(context).apply { adjustViewBounds = true }
                addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                Glide.with(this@NewsFeedFragment).load(url).into(image)
            }
            addView(TextView(context).apply {
                text = item.title
                setTypeface(typeface, Typeface.BOLD)
            })
            addView(TextView(context).apply { text = item.message })
            // Only entries with a non-empty link get a click listener; the others do nothing when
            // tapped.
            item.linkUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                setOnClickListener { WebViewActivity.start(context, url, true) }
            }
        }
    }

    private fun resolveBackgroundColor(): Int {
        val attrs = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        // Falls back to opaque white when the theme has no background colour. The attribute array
        // is recycled before the colour is returned.
        val color = attrs.getColor(0, 0xFFFFFFFF.toInt())
        attrs.recycle()
        return color
    }

    private fun close() {
        // After the first removal the fragment is no longer added, so further taps do nothing;
        // committing with state loss lets the close go through even after the state is saved.
        if (!isAdded) return
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val ARG_ITEMS = "newsFeedItems"

        @JvmStatic
        fun newInstance(items: List<NewsFeedAdapterItem>): NewsFeedFragment = NewsFeedFragment().apply {
            // Copied into an ArrayList because the bundle stores only that type.
            arguments = Bundle().apply { putParcelableArrayList(ARG_ITEMS, ArrayList(items)) }
        }
    }
}
