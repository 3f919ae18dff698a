package viewmodel

import androidx.databinding.BaseObservable
import app.list.ListItem

/**
 * An observable list of rows: setting [items] notifies the property callbacks, so a screen can
 * hand the new rows to its adapter.
 */
open class BaseViewModel : BaseObservable() {

    var items: List<ListItem> = emptyList()
        set(value) {
            field = value
            notifyChange()
        }
}
