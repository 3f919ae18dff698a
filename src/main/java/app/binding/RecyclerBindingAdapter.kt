package app.binding

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterUtils
import app.image.ImageLoadListener
import app.list.ListItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Binding adapters for lists, images loaded from URLs and a few view properties the layouts bind.
 */
object RecyclerBindingAdapter {

    /**
     * Shows the items in the list. The list keeps its AdapterUtils and gets the new items; a list
     * without one gets a new AdapterUtils whose items report to host, and a vertical layout
     * manager when it has none.
     */
    @JvmStatic
    @BindingAdapter("items", "host")
    fun setItems(recyclerView: RecyclerView, items: List<ListItem>?, host: Any?) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        val adapter = recyclerView.adapter as? AdapterUtils
            ?: AdapterUtils(host).also { recyclerView.adapter = it }
        adapter.setItems(items ?: emptyList())
    }

    /**
     * Loads the image at url into view. The listener hears how the load ends; circleCrop crops it
     * to a circle; placeholder shows while it loads and when it fails. A null or empty url clears
     * the view to the placeholder.
     */
    @JvmStatic
    @JvmOverloads
    @BindingAdapter("imageUrl", "imageListener", "circleCrop", "placeholder", requireAll = false)
    fun loadImage(
        view: ImageView,
        url: String?,
        listener: ImageLoadListener<Drawable>?,
        circleCrop: Boolean?,
        placeholder: Drawable? = null,
    ) {
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(placeholder)
            return
        }
        var request = Glide.with(view).load(url).placeholder(placeholder).error(placeholder)
        if (circleCrop == true) {
            request = request.circleCrop()
        }
        if (listener != null) {
            request = request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    listener.onError(e, url)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    listener.onSuccess(resource, url)
                    return false
                }
            })
        }
        request.into(view)
    }

    /** Loads the image at url into view as it is. */
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImageUrl(view: ImageView, url: String?) {
        loadImage(view, url, null, null, null)
    }

    /** As loadImageUrl, for layouts that bind the URL under this name. */
    @JvmStatic
    @BindingAdapter("imageSrcUrl")
    fun setImageUrl(view: ImageView, url: String?) {
        loadImageUrl(view, url)
    }

    /** Sets the view's height in pixels. */
    @JvmStatic
    @BindingAdapter("layoutHeight")
    fun setDimension(view: View, height: Float) {
        val params = view.layoutParams ?: return
        val px = Math.round(height)
        if (params.height != px) {
            params.height = px
            view.layoutParams = params
        }
    }

    @JvmStatic
    @BindingAdapter("maxLines")
    fun setMaxLines(view: TextView, maxLines: Int) {
        view.maxLines = maxLines
    }

    /** Sets what accessibility services read for the view. */
    @JvmStatic
    @BindingAdapter("label")
    fun setLabel(view: View, label: CharSequence?) {
        view.contentDescription = label
    }

    /** Tints the image with the colour; null removes the tint. */
    @JvmStatic
    @BindingAdapter("tintColor")
    fun setTintColor(view: ImageView, color: Int?) {
        ImageViewCompat.setImageTintList(view, color?.let { ColorStateList.valueOf(it) })
    }

    /** Enables or disables the view; null disables it. */
    @JvmStatic
    @BindingAdapter("enabled")
    fun setEnabled(view: View, enabled: Boolean?) {
        view.isEnabled = enabled == true
    }

    /** The colour the collapsing toolbar fades in as it collapses. */
    @JvmStatic
    @BindingAdapter("contentScrimColor")
    fun setContentScrimColor(layout: CollapsingToolbarLayout, color: Int) {
        layout.setContentScrimColor(color)
    }
}
