package donateadapter

import donateitems.AuthorDonateInfo

/** Shows the author's donation info; refresh redraws the rows that show it. */
interface DonateView {
    fun updateAuthorInfo(item: AuthorDonateInfo, refresh: Boolean)
}
