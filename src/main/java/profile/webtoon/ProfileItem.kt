/*
 * List row model for the profile header that keeps display name, user name and coin text in
 * LiveData, each changed through its setter with setValue. Any two ProfileItem instances compare
 * as the same item with the same contents, so list diffing treats them as equal, and field changes
 * reach the view through the observed LiveData instead.
 */
package profile.webtoon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvoza.readawrite.R
import app.list.ListItem

class ProfileItem(
    displayName: String = "",
    userName: String = "",
    mebCoin: String = ""
) : ListItem {
    private val displayNameState = MutableLiveData(displayName)
    val displayName: LiveData<String> = displayNameState
    private val userNameState = MutableLiveData(userName)
    val userName: LiveData<String> = userNameState
    private val coinState = MutableLiveData(mebCoin)
    val coin: LiveData<String> = coinState
    override val layoutId: Int
        get() = R.layout.view_profile_item


    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is ProfileItem
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
       return item is ProfileItem
    }

    fun setDisplayName(displayName: String) {
        displayNameState.setValue(displayName)
    }

    fun setUserName(userName: String) {
        userNameState.setValue(userName)
    }

    fun setCoin(mebCoin: String) {
        coinState.setValue(mebCoin)
    }

}
