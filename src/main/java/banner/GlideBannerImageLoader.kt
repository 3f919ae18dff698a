/*
 * Loads banner images with Glide for a BannerItemViewModel, applying the global color filter first
 * when one exists. bindBannerImage also writes the campaign name into the title and reports load
 * results to the given listener. displayImage goes through ImageRequest without a listener.
 * Tablets get corners rounded by 20 dp converted to pixels, and phones get a center crop.
 */
package banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dorvoza.readawrite.ui.banner.BannerItemViewModel
import common.ResourceHelper
import app.event.ResourceUtils
import imaging.GlideApp
import imaging.ImageRequest
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

class GlideBannerImageLoader : BannerImageLoader {
    override fun bindBannerImage(
        context: Context?,
        imageView: ImageView?,
        title: TextView?,
        model: Any?,
        onImageLoaded: RequestListener<Drawable>
    ) {
        // Returns without touching any view unless the model is a BannerItemViewModel and both the
        // image view and context are non-null.
        val bannerItemViewModel = model as? BannerItemViewModel ?: return

        imageView ?: return
        context ?: return

        if (ResourceHelper.getColorFilter() != null) {
            imageView.setColorFilter(ResourceHelper.getColorFilter())
        }
        // The title shows the banner's campaignName.
        title?.text = bannerItemViewModel.campaignName
        if (ResourceUtils.isTablet(context)) {
            // MultiTransformation applies CenterCrop before RoundedCorners, so the corners are cut
            // on the already-cropped bitmap; toInt drops any fractional pixel of the radius.
            GlideApp.with(context).load(bannerItemViewModel.imageUrl).transform(
                MultiTransformation(CenterCrop(), RoundedCorners(ResourceUtils.dpToPx(20f).toInt()))
            ).listener(onImageLoaded).into(imageView)
        } else {
            // Phones get center-crop options only, with no corner rounding.
            val options = if (!ResourceUtils.isTablet(context)) {
                RequestOptions().centerCrop()
            } else {
                RequestOptions().centerCrop().transform(RoundedCorners(ResourceUtils.dpToPx(20f).toInt()))
            }
            GlideApp.with(context).load(bannerItemViewModel.imageUrl).apply(options).listener(onImageLoaded).into(imageView)
        }
    }

    override fun displayImage(context: Context?, imageView: ImageView?, model: Any?) {
        val bannerItemViewModel = model as? BannerItemViewModel ?: return

        if (ResourceHelper.getColorFilter() != null) {
            // The image view must be non-null whenever a color filter is set, or this throws
            // NullPointerException.
            imageView!!.setColorFilter(ResourceHelper.getColorFilter())
        }

        if (ResourceUtils.isTablet(context)) {
            ImageRequest
                .with(context)
                .load(bannerItemViewModel.imageUrl)
                .roundCorners(ResourceUtils.dpToPx(20f).toInt())
                .into(imageView)
        } else {
            ImageRequest
                .with(context)
                .load(bannerItemViewModel.imageUrl)
                .centerCrop()
                .into(imageView)
        }
    }
}
