package carousel

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dorvoza.readawrite.utils.imageloader.ImageRequestBuilder

/**
 * Puts an image (a url or any model Glide takes) into an image view. The companion starts image
 * requests tied to a context's or a fragment's lifecycle.
 */
interface ImageLoader {

    fun displayImage(context: Context?, imageView: ImageView?, model: Any?)

    /**
     * Image requests of one lifecycle (a context or a fragment).
     */
    class Requests(private val manager: RequestManager) {
        fun load(url: String?): ImageRequestBuilder = ImageRequestBuilder(manager.asDrawable().load(url))

        fun getRequestManager(): RequestManager = manager
    }

    companion object {
        @JvmStatic
        fun with(context: Context): Requests = Requests(Glide.with(context))

        @JvmStatic
        fun with(fragment: Fragment): Requests = Requests(Glide.with(fragment))
    }
}
