/*
 * Donate screen callbacks for retry, showing errors, and choosing an item, which may be null.
 */
package app.dradelio

import com.dorvoza.readawrite.business.donate.model.DonateItem

interface DonateListener {
    fun onRetryClicked()
    fun showErrorMessage(message: String)
    fun onDonateItemSelected(donateItem: DonateItem?)
}
