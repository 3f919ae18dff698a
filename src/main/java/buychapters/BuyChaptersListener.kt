package buychapters

import com.dorvoza.readawrite.ui.reader.detail.view.buyallchapter.ChapterBuy

/**
 * Hears the chapters the user chose to buy in the buy-chapters dialog.
 */
interface BuyChaptersListener {
    fun buyChapters(items: List<ChapterBuy>)
}
