package tasks

/** How a chapter is priced when it is saved or published. */
sealed class ChapterPriceOption {
    /** The article's usual price applies. */
    object Default : ChapterPriceOption()

    /** The given coin price; null keeps the price the chapter has. */
    data class Custom(val price: Int?) : ChapterPriceOption()
}
