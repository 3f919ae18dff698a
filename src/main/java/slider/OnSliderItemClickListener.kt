package slider

/**
 * Told when a page of a [SliderView] is tapped, with the page's position and item.
 */
interface OnSliderItemClickListener {
    fun onItemClick(position: Int, item: SliderItem?)
}
