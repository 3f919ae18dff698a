package pricing

/** A PriceInfoListener for one chapter's price change. */
interface PriceInfoCallback : PriceInfoListener
