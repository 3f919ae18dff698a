/*
 * Extends ImageLoader with a banner bind call that also takes the title view and a Glide listener
 * that is told when the image loads or fails.
 */
package banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import carousel.ImageLoader
import com.bumptech.glide.request.RequestListener

interface BannerImageLoader : ImageLoader {
    fun bindBannerImage(
        context: Context?,
        imageView: ImageView?,
        title: TextView?,
        model: Any?,
        onImageLoaded: RequestListener<Drawable>
    )
}
