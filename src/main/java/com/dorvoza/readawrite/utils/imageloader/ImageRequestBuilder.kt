package com.dorvoza.readawrite.utils.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.image.ImageLoadListener
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * One image request being set up: options first, then into an image view or preload into the
 * cache.
 */
class ImageRequestBuilder(private var request: RequestBuilder<Drawable>) {

    /** Caches the source and the resized image on disk. */
    fun setDefaultOptions(): ImageRequestBuilder = apply {
        request = request.diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    fun resize(height: Int, width: Int): ImageRequestBuilder = apply {
        request = request.override(width, height)
    }

    fun setPriority(priority: Priority): ImageRequestBuilder = apply {
        request = request.priority(priority)
    }

    /** Loads into the cache at the given size without showing it. */
    fun preload(height: Int, width: Int) {
        request.preload(width, height)
    }

    /** Shows the image in imageView; listener hears success or failure with the model's text. */
    fun into(imageView: ImageView, listener: ImageLoadListener<Drawable>?) {
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                listener?.onError(e, model?.toString())
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                listener?.onResourceReady(resource, model?.toString())
                return false
            }
        }).into(imageView)
    }
}
