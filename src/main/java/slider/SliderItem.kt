package slider

/**
 * One page of a [SliderView]: the data its page view shows (a banner's view model, for example).
 */
class SliderItem(@JvmField val data: Any?)
