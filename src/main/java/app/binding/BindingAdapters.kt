package app.binding

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import app.event.AppContextHolder

/**
 * View setters the generated bindings call: visibility from booleans, image loading with Glide,
 * and a few styles.
 */
object BindingAdapters {

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Enables or disables the view; null disables it. */
    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean?) = RecyclerBindingAdapter.setEnabled(view, enabled)

    @JvmStatic
    fun setVisibleOrGone(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setVisibility(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun showIf(view: View?, condition: Boolean) = setVisible(view, condition)

    @JvmStatic
    fun hideIf(view: View?, condition: Boolean) = setVisible(view, !condition)

    @JvmStatic
    fun setGone(view: View?, gone: Boolean) = setVisible(view, !gone)

    /**
     * Shown, or invisible while still taking its space.
     */
    @JvmStatic
    fun setVisibleOrInvisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    fun setInvisible(view: View?, invisible: Boolean) = setVisibleOrInvisible(view, !invisible)

    @JvmStatic
    fun setSelectable(view: TextView?, selectable: Boolean) {
        view?.setTextIsSelectable(selectable)
    }

    /**
     * Marks the view active (e.g. a follow button already following); inactive views are dimmed.
     */
    @JvmStatic
    fun setActiveState(view: View?, active: Boolean) {
        view ?: return
        view.isActivated = active
        view.alpha = if (active) 1f else 0.6f
    }

    /**
     * Lifts the container above its background when elevated.
     */
    @JvmStatic
    fun applyContainerStyle(view: View?, elevated: Boolean) {
        view ?: return
        view.elevation = if (elevated) 2 * view.resources.displayMetrics.density else 0f
    }

    /**
     * Clips the image to rounded corners when rounded.
     */
    @JvmStatic
    fun applyImageStyle(view: ImageView?, rounded: Boolean) {
        view ?: return
        view.clipToOutline = rounded
        if (rounded) {
            val radius = 8 * view.resources.displayMetrics.density
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) {
                    outline.setRoundRect(0, 0, v.width, v.height, radius)
                }
            }
        }
    }

    /**
     * Lets the image's drawable mirror itself in right-to-left layouts.
     */
    @JvmStatic
    fun setAutoMirrored(view: ImageView?, mirrored: Boolean) {
        view?.drawable?.isAutoMirrored = mirrored
    }

    @JvmStatic
    fun loadImage(view: ImageView?, url: String?) = loadImage(view, url, 0, null)

    /**
     * Loads url into the view; placeholder (a drawable id, 0 for none) shows while loading and
     * error when it fails. A null url shows the placeholder.
     */
    @JvmStatic
    fun loadImage(view: ImageView?, url: String?, placeholder: Int, error: Drawable?) {
        view ?: return
        var request = Glide.with(view).load(url)
        if (placeholder != 0) request = request.placeholder(placeholder)
        if (error != null) request = request.error(error)
        request.into(view)
    }

    @JvmStatic
    fun loadCover(view: ImageView?, url: String?) {
        view ?: return
        Glide.with(view).load(url).centerCrop().into(view)
    }

    @JvmStatic
    fun setContent(view: ImageView?, url: String?) = loadImage(view, url)

    /**
     * Frees the images Glide keeps in memory; called when the app's UI is hidden.
     */
    @JvmStatic
    fun clearCache() {
        val context = AppContextHolder.getInstance().getContext() ?: return
        Glide.get(context).clearMemory()
    }
}
