package sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.access.ServiceLocator
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.business.users.UserStatus
import kotlinx.coroutines.launch

/**
 * The sticker picker of the comment box: a grid of the stickers of every set the comment service
 * offers. A tapped sticker goes to the parent fragment when it is a [UserStatus.StickerListener]
 * or (the chat chapter editor) a [StickerAdapter.Listener].
 * [refresh] loads the sets again (the recent set changes as stickers are used).
 */
class StickerSetFragment : Fragment(), StickerAdapter.Listener {

    private var adapter: StickerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val stickerAdapter = StickerAdapter(this).also { adapter = it }
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(inflater.context, COLUMNS)
            adapter = stickerAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    /** Loads the sticker sets again; a failure leaves the grid as it is. */
    fun refresh() {
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            val sets = ServiceLocator.getCommentManager().getStickerSets()
            if (sets.isSuccess) {
                adapter?.setStickers(sets.data.orEmpty().flatMap { it.stickers }.distinctBy { it.id })
            }
        }
    }

    override fun onStickerSelected(sticker: Sticker?) {
        (parentFragment as? UserStatus.StickerListener)?.onStickerPicked(sticker)
        (parentFragment as? StickerAdapter.Listener)?.onStickerSelected(sticker)
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val COLUMNS = 4
        const val ARG_EDIT_COMMENT = "isEditComment"
        const val ARG_EDIT_STICKER = "isEditSticker"

        /** [isEditComment]: picked for a comment being written; [isEditSticker]: stickers may be picked. */
        fun newInstance(isEditComment: Boolean, isEditSticker: Boolean) = StickerSetFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_EDIT_COMMENT, isEditComment)
                putBoolean(ARG_EDIT_STICKER, isEditSticker)
            }
        }
    }
}
