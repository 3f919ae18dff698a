package richtext

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads a picture of a text (a comment's image or sticker) into a drawable that can go into a
 * span at once: it shows a grey box until the picture has come, then the picture, and asks the
 * [container] to redraw (and to lay out again when [requestLayout]).
 */
object ArticleImageLoader {

    /** The drawable a span shows and the address it loads. */
    class LoadedImage(val url: String, val drawable: Drawable)

    /**
     * [width] and [height] are in dp as text; when absent the picture takes [containerWidth]
     * (or its own size when that is 0) and keeps its shape. [appearing] fades nothing here.
     */
    fun createDrawable(
        url: String,
        width: String?,
        height: String?,
        requestLayout: Boolean,
        appearing: Boolean,
        containerWidth: Int,
        context: Context,
        container: View?
    ): LoadedImage {
        val density = context.resources.displayMetrics.density
        val widthPx = width?.toFloatOrNull()?.let { (it * density).toInt() }
        val heightPx = height?.toFloatOrNull()?.let { (it * density).toInt() }
        val holder = HolderDrawable()
        val startW = widthPx ?: if (containerWidth > 0) containerWidth else (64 * density).toInt()
        val startH = heightPx ?: startW / 2
        holder.setBounds(0, 0, startW, startH)
        Glide.with(context.applicationContext).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val w = widthPx ?: if (containerWidth > 0) containerWidth else resource.intrinsicWidth
                val h = heightPx ?: if (resource.intrinsicWidth > 0) w * resource.intrinsicHeight / resource.intrinsicWidth else startH
                resource.setBounds(0, 0, w, h)
                holder.inner = resource
                holder.setBounds(0, 0, w, h)
                if (requestLayout) container?.requestLayout()
                container?.invalidate()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return LoadedImage(url, holder)
    }

    /** Draws the loaded picture, or a grey box before it has come. */
    private class HolderDrawable : Drawable() {
        var inner: Drawable = ColorDrawable(0x22000000)

        override fun draw(canvas: Canvas) {
            inner.bounds = bounds
            inner.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            inner.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            inner.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
