package event

import app.article.BookItem

/**
 * Posted when a seller link book is chosen; viewModel is the chosen book and sellerLinkData the
 * seller it belongs to, if known.
 */
class SellerLinkEvent(val viewModel: BookItem, val sellerLinkData: SellerLinkData? = null) {

    /**
     * The seller behind a link; sellerGuid identifies it to the seller page.
     */
    data class SellerLinkData(val sellerGuid: String)
}
