/*
 * Holds the observable values that a reading list's header and message row bind to. The eight
 * private colors and drawables are resolved once, at construction. setExpanded switches the five
 * public styling fields together between the active set and the inactive set. The object starts
 * expanded with the active set, so a first setExpanded(true) changes nothing. showMessage and
 * hideMessage drive the message row through messageState and messageVisible.
 */
package app.article.view

import adapter.CommentStateViewModel
import app.event.AppContextHolder
import app.event.ResourceUtils
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import common.ResourceHelper
import com.dorvoza.readawrite.R

class ThemeResources {

    private val inactiveTextColor = ResourceHelper.getAttrColor(R.attr.half_transparent_text)
    private val activeTextColor = ResourceUtils.getColor(R.color.graple_button)
    private val inactiveTintColor = ResourceHelper.getAttrColor(R.attr.quaternary_icon_color)
    private val activeTintColor = ResourceHelper.getAttrColor(R.attr.tertiary_text_color)
    private val inactiveIcon = ResourceHelper.getAttrDrawable(R.attr.icon_tag_reading_list)
    private val activeIcon = ResourceHelper.getAttrDrawable(R.attr.icon_tag_reading_list_action)
    private val inactiveBackground = ResourceHelper.getAttrDrawable(R.attr.bg_tag_reading_list)
    private val activeBackground = ResourceHelper.getAttrDrawable(R.attr.bg_tag_reading_list_action)
    val tintColor = ObservableField(activeTintColor)
    val collapsed = ObservableBoolean(false)
    val textColor = ObservableField(activeTextColor)
    val icon = ObservableField<Drawable>(activeIcon)
    val background = ObservableField<Drawable>(activeBackground)
    private var expanded = true

    val messageText = ObservableField("")
    /** The list's name, shown in the toolbar. */
    val listName = ObservableField("")
    /** True while the list is loaded again. */
    val refreshing = ObservableBoolean(false)
    val controlsVisible = ObservableBoolean(true)
    val messageVisible = ObservableBoolean(false)
    /**
     * This is zero unless the resources report top padding. Otherwise toInt truncates the
     * dimension value toward zero, so for example 24.6 becomes 24.
     */
    val statusBarHeight = if (ResourceUtils.hasTopPadding())
        ResourceUtils.getDimension(AppContextHolder.getInstance().context, R.dimen.top_padding_reading).toInt()
    else
        0
    val messageState = CommentStateViewModel(true, null)

    fun setExpanded(newExpanded: Boolean) {
        // A repeated call with the current value returns here, so the bound fields are not set
        // again.
        if (expanded == newExpanded) {
            return
        }

        expanded = newExpanded

        if (newExpanded) {
            collapsed.set(false)
            textColor.set(activeTextColor)
            tintColor.set(activeTintColor)
            icon.set(activeIcon)
            background.set(activeBackground)
        } else {
            collapsed.set(true)
            textColor.set(inactiveTextColor)
            tintColor.set(inactiveTintColor)
            icon.set(inactiveIcon)
            background.set(inactiveBackground)
        }
    }

    fun hideMessage() {
        messageVisible.set(false)
    }

    fun showMessage(message: String) {
        messageState.message.set(message)
        messageVisible.set(true)
    }
}
