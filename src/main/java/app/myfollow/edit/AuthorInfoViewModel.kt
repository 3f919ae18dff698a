/*
 * Holds an observable LiveData list of list items that lasts across configuration changes.
 */
package app.myfollow.edit

import app.list.ListItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AuthorInfoViewModel() : ViewModel() {
    val items = MutableLiveData<List<ListItem>>()
}
