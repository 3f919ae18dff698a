/*
 * Glide listener that hides the image when a load fails and hides the container once the image is
 * ready.
 */
package banner

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BannerLoadCallback(
    private val imageView: ImageView?,
    private val container: View?
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        imageView?.visibility = View.GONE
        return false
    }

    /**
     * The container must be a RelativeLayout or null, since any other View type makes the cast
     * throw. Returning false in both methods lets Glide still update the target itself.
     */
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        (container as RelativeLayout?)?.visibility = View.GONE
        return false
    }
}
