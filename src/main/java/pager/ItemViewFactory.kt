package pager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import carousel.ImageLoader
import slider.OnSliderItemClickListener
import slider.SliderItem

/**
 * Makes the view of one slider page, or fills [existing] again when a page view is reused.
 */
interface ItemViewFactory {
    fun createView(
        context: Context?,
        position: Int,
        actionView: SliderItem?,
        imageLoader: ImageLoader?,
        clickHandler: OnSliderItemClickListener?,
        existing: View?,
        parent: ViewGroup?
    ): View
}
