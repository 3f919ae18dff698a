/*
 * Keeps its own copy of the sticker list and builds each cell in code as a fixed-size square
 * ImageView. On bind, each sticker's image is loaded with Glide. setStickers replaces the whole
 * list and redraws every cell.
 */
package sticker

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.comments.model.Sticker

/**
 * A grid of stickers of one set; tapping a sticker hands it to [listener].
 */
class StickerAdapter(private val listener: Listener?) : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

    /**
     * Hears which sticker the user picked.
     */
    interface Listener {
        fun onStickerSelected(sticker: Sticker?)
    }

    /**
     * The holder's only view is the sticker image.
     */
    class StickerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    private val stickers = ArrayList<Sticker>()

    fun setStickers(items: List<Sticker>) {
        stickers.clear()
        stickers.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = stickers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        // The cell side in pixels comes from the screen density: at density 2.0 the cell is 144 by
        // 144 px.
        val size = (parent.resources.displayMetrics.density * STICKER_SIZE_DP).toInt()
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundResource(R.color.sticker_placeholder)
        }
        return StickerViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val sticker = stickers[position]
        // Loading into the same view on rebind replaces the view's earlier request.
        Glide.with(holder.imageView).load(sticker.url).into(holder.imageView)
        holder.imageView.contentDescription = sticker.title
        // The listener is set again on each bind, so a reused cell reports the sticker now at its
        // position. With a null listener a tap does nothing.
        holder.imageView.setOnClickListener { listener?.onStickerSelected(sticker) }
    }

    companion object {
        private const val STICKER_SIZE_DP = 72
    }
}
