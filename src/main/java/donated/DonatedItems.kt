package donated

import android.view.View
import android.widget.TextView
import app.list.ListItem
import base.ViewRow
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.donate.model.DonateItem

/**
 * One gift a reader gave the writer, with the giver's name.
 */
class DonatedItemViewModel(val donateItem: DonateItem, val donatorName: String) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_section_header

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = donateItem.name
        view.findViewById<TextView>(R.id.subtitleText)?.text = donatorName
    }
}

/**
 * The gifts an article received, shown as a grid.
 */
class DonatedItemsViewModel(val items: List<DonatedItemViewModel>)
