package mylistmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorvoza.readawrite.R

/**
 * Who can see a reading list, with the icon and title each choice shows.
 */
enum class ListVisibility(@DrawableRes private val drawableRes: Int, @StringRes private val titleRes: Int) {
    PUBLIC(R.drawable.ic_list_public, R.string.my_list_visibility_public),
    PRIVATE(R.drawable.ic_list_private, R.string.my_list_visibility_private),
    ;

    @DrawableRes
    fun getDrawable(): Int = drawableRes

    @StringRes
    fun getTitle(): Int = titleRes
}
