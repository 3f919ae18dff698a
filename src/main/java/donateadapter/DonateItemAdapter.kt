package donateadapter

import app.donate.DonateItemAdapterItem
import chapterlist.ChapterListModel

/** The grid of gifts given to a chapter; each row is bound to the presenter that handles a pick. */
class DonateItemAdapter(presenter: Any?) : ChapterListModel(emptyList<DonateItemAdapterItem>(), presenter, null, null, 0) {

    /** Shows these gifts in place of the old ones. */
    fun rewriteAllItems(items: List<DonateItemAdapterItem>) = dataSet(items)
}
