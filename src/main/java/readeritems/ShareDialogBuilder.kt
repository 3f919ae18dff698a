/*
 * Builds and shows the share-messages dialog from an inflated layout. The first item's header
 * fills the book, episode and author texts and sets the background. The messages of all items are
 * joined into one list. The three buttons only forward to the listener, and nothing here dismisses
 * the dialog.
 */
package readeritems

import androidx.appcompat.app.AlertDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import adapter.AdapterUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.view.CustomScrollbarRecyclerView

/**
 * The share-messages dialog: the header and messages of each content item, in the list that is
 * captured as the picture (id shareMessageList), with close, save and share buttons.
 */
object ShareDialogBuilder {

    /** Shows the dialog over fragment; null while the fragment is detached. */
    fun show(fragment: Fragment, items: List<ShareContentItem>, listener: ShareDialogListener): AlertDialog? {
        val context = fragment.context ?: return null
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share_message, null)
        // Only the first item's header is used, so with no items the texts are empty and the
        // background is white.
        val header = items.firstOrNull()?.header
        view.viewOf<TextView>(R.id.shareMessageBook).text = header?.book.orEmpty()
        view.viewOf<TextView>(R.id.shareMessageEpisode).text = header?.episode.orEmpty()
        view.viewOf<TextView>(R.id.shareMessageAuthor).text = header?.author.orEmpty()
        // A blank or unparsable theme colour falls back to black on a dark background and to white
        // otherwise. A valid colour such as "#FF0000" gives red whatever the dark flag says.
        val background = header?.themeColor?.takeIf { it.isNotBlank() }?.let {
            runCatching { Color.parseColor(it) }.getOrNull()
        } ?: if (header?.isDarkBackground == true) Color.BLACK else Color.WHITE
        view.setBackgroundColor(background)

        val list = view.viewOf<CustomScrollbarRecyclerView>(R.id.shareMessageList)
        val adapter = AdapterUtils(fragment)
        list.adapter = adapter
        // Messages are concatenated in item order, so items with 2 and 3 messages give 5 rows.
        adapter.setItems(items.flatMap { it.messages })

        // Because the dialog is not cancelable, back and outside taps leave it open.
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)
            .create()
        view.viewOf<View>(R.id.shareMessageClose).setOnClickListener { listener.onClosed() }
        view.viewOf<View>(R.id.shareMessageSave).setOnClickListener { listener.onSaveClicked() }
        view.viewOf<View>(R.id.shareMessageShare).setOnClickListener { listener.onShareClicked() }
        dialog.show()
        return dialog
    }

    /**
     * Throws IllegalArgumentException when the layout lacks the id, instead of returning null.
     */
    private fun <T : View> View.viewOf(id: Int): T = requireNotNull(findViewById<T>(id))
}
