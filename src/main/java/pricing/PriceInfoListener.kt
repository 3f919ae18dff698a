package pricing

/** Told which price type the writer picked in the price information sheet. */
interface PriceInfoListener {
    fun onSelect(it: Int)
}
