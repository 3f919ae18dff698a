/*
 * Holds the observable text and colours of a follow button, which updateState switches between the
 * following and not-following looks.
 */
package app.article

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.event.ResourceUtils
import common.ResourceHelper
import com.dorvoza.readawrite.R

class FollowStatusViewModel {
    val title = ObservableField<String>()
    val titleColor = ObservableField<Int>()

    val buttonColor = ObservableInt()
    val backgroundColor = ObservableInt()
    val visible = ObservableBoolean(true)

    init {
        // Starts in the not-following look.
        updateState(false)
    }

    /**
     * Title and button colour use the same attribute in each state; backgroundColor and visible
     * are not changed here.
     */
    fun updateState(isFollowing: Boolean) {
        title.set(if (isFollowing) ResourceUtils.getString(R.string.following1) else "+ ${ResourceUtils.getString(R.string.info_follow)}")
        buttonColor.set(ResourceHelper.getColor(if (isFollowing) R.attr.colorReadaWriteTextColorGray else R.attr.colorReadaWriteTextColorLightBlue))
        titleColor.set(ResourceHelper.getColor( if (isFollowing) R.attr.colorReadaWriteTextColorGray else R.attr.colorReadaWriteTextColorLightBlue))
    }
}
