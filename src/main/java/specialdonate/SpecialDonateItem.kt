package specialdonate

import com.dorvoza.readawrite.business.donate.model.DonateItem

/** A donation offered on its own, outside the donate list; tapping it opens its dialog. */
data class SpecialDonateItem(val donateItem: DonateItem)
