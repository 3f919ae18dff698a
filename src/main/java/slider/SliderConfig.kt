package slider

import carousel.ImageLoader
import pager.ItemViewFactory

/**
 * How a [SliderView] builds and runs its pages: the image loader and page factory, the width to
 * height ratio of a page, the time between automatic page turns (0 turns none) and the tap
 * listener.
 */
class SliderConfig private constructor(
    val imageLoader: ImageLoader?,
    val aspectRatio: Double,
    val interval: Long,
    val itemFactory: ItemViewFactory?,
    val clickListener: OnSliderItemClickListener?,
) {

    class Builder {
        private var imageLoader: ImageLoader? = null
        private var aspectRatio = 0.0
        private var interval = 0L
        private var itemFactory: ItemViewFactory? = null
        private var clickListener: OnSliderItemClickListener? = null

        fun imageLoader(imageLoader: ImageLoader?) = apply { this.imageLoader = imageLoader }

        /** Width divided by height; 0 or less keeps the height the layout gives. */
        fun aspectRatio(aspectRatio: Double) = apply { this.aspectRatio = aspectRatio }

        /** Milliseconds between automatic page turns. */
        fun interval(interval: Long) = apply { this.interval = interval }

        fun itemFactory(itemFactory: ItemViewFactory?) = apply { this.itemFactory = itemFactory }

        fun clickListener(clickListener: OnSliderItemClickListener?) = apply { this.clickListener = clickListener }

        fun build(): SliderConfig = SliderConfig(imageLoader, aspectRatio, interval, itemFactory, clickListener)
    }
}
