package imaging

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * One image load set up step by step: with(context).load(model), a crop or corner rounding, then
 * into an image view. With no context, the image view's own context is used.
 */
class ImageRequest private constructor(private val context: Context?) {

    private var model: Any? = null
    private var options = RequestOptions()
    private var cropped = false

    fun load(model: Any?): ImageRequest = apply { this.model = model }

    fun centerCrop(): ImageRequest = apply { options = options.centerCrop(); cropped = true }

    /** Rounds the image's corners by radius pixels. */
    fun roundCorners(radius: Int): ImageRequest = apply {
        options = if (cropped) options.transform(CenterCrop(), RoundedCorners(radius)) else options.transform(RoundedCorners(radius))
    }

    /** Starts the load; a null view loads nothing. */
    fun into(imageView: ImageView?) {
        imageView ?: return
        GlideApp.with(context ?: imageView.context).load(model).apply(options).into(imageView)
    }

    companion object {
        @JvmStatic
        fun with(context: Context?): ImageRequest = ImageRequest(context)
    }
}
