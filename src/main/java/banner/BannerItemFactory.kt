/*
 * Builds or reuses the view for one slider banner. Tablets inflate a plain card and cache a
 * BannerViewHolder in the view tag. Other devices inflate a data-binding layout, cache its binding
 * in the tag and rebind the view model on reuse. Both paths yield the image, container and title
 * views. The image then gets the click handler, both views are made visible and the image is
 * loaded. A visibility callback is attached only when the loader is a BannerImageLoader.
 */
package banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import slider.OnSliderItemClickListener
import carousel.ImageLoader
import slider.SliderItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.banner.BannerItemViewModel
import databinding.BannerItemBinding
import app.event.ResourceUtils
import pager.ItemViewFactory

class BannerItemFactory : ItemViewFactory {

    override fun createView(
        context: Context?,
        position: Int,
        actionView: SliderItem?,
        imageLoader: ImageLoader?,
        clickHandler: OnSliderItemClickListener?,
        existing: View?,
        parent: ViewGroup?
    ): View {
        // Null unless the slider item's data is a BannerItemViewModel, in which case setViewModel
        // is skipped below.
        val model = actionView?.data as? BannerItemViewModel

        var imageView: ImageView? = null
        var container: View? = null
        var title: TextView? = null

        // A recycled view keeps its holder or binding in its tag
        val view = if (existing != null) {
            // If the tag is missing or of the other type, the three references stay null, so the
            // image step below is skipped and the recycled view is returned as it was.
            if (ResourceUtils.isTablet(context)) {
                (existing.tag as? BannerViewTag.HolderViewTag)?.holder?.let {
                    imageView = it.image
                    container = it.container
                    title = it.title
                }
            } else {
                (existing.tag as? BannerViewTag.BindingViewTag)?.let {
                    model?.let { banner -> it.binding.setViewModel(banner) }
                    imageView = it.binding.image
                    container = it.binding.container
                    title = it.binding.title
                }
            }
            existing
        } else {
            if (ResourceUtils.isTablet(context)) {
                LayoutInflater.from(context).inflate(R.layout.home_banner_card, null).let {
                    val holder = BannerViewHolder(it)
                    it.tag = BannerViewTag.HolderViewTag(holder)
                    imageView = holder.image
                    container = holder.container
                    title = holder.title
                    it
                }
            } else {
                DataBindingUtil.inflate<BannerItemBinding>(LayoutInflater.from(context), R.layout.home_banner_xiv_item_list, null, false).let {
                    val tagBinding = BannerViewTag.BindingViewTag(it)
                    val root = it.root
                    model?.let {itModel ->
                        tagBinding.binding.setViewModel(itModel)
                    }
                    // The tag must be set here so that a later reuse of this view finds the
                    // binding in the recycled branch above.
                    root.tag = tagBinding
                    imageView = tagBinding.binding.image
                    container = tagBinding.binding.container
                    title = tagBinding.binding.title
                    root
                }
            }
        }

        imageView?.let { image ->
            clickHandler?.let { clickHandler ->
                image.setOnClickListener { view -> invokeClick(clickHandler, position, actionView, view) }
            }

            // Resetting both to VISIBLE matters for reused views, because BannerLoadCallback hides
            // the image after a failed load and the container after a successful one.
            container?.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            // Only a BannerImageLoader receives the title and the callback; any other loader just
            // displays the data, and a null loader loads nothing.
            when (imageLoader) {
                is BannerImageLoader -> {
                    imageLoader.bindBannerImage(
                        context = context, imageView = image, title = title,
                        model = actionView?.data,
                        onImageLoaded = BannerLoadCallback(image, container)
                    )
                }
                else -> imageLoader?.displayImage(context, image, actionView?.data)
            }
        }

        return view
    }

    /**
     * Forwards only the position and slider item; the clicked view is not passed on.
     */
    private fun invokeClick(clickHandler: OnSliderItemClickListener, position: Int, model: SliderItem?, view: View) {
        clickHandler.onItemClick(position, model)
    }
}
