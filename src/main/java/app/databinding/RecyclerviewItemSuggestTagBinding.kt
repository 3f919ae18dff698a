package app.databinding

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingComponent
import app.event.ResourceUtils
import com.dorvoza.readawrite.BR
import ui.store.search2.TagItem

/**
 * Binding of recyclerview_item_suggest_tag, a tag found by a tag search (TagItem): its name in
 * its text colour, on a light wash of its background colour (which a tag may share with its text)
 * inside a 1dp stroke.
 */
class RecyclerviewItemSuggestTagBinding(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            BR.listener -> {}
            BR.viewModel -> {
                val tag = value as? TagItem ?: return true
                val view = root as TextView
                view.text = tag.title.get()
                view.setTextColor(tag.textColor.get())
                view.background = GradientDrawable().apply {
                    setColor(ColorUtils.setAlphaComponent(tag.backgroundColor.get(), 0x26))
                    setStroke(ResourceUtils.dp(1f).toInt(), tag.strokeColor.get())
                }
            }
            else -> return false
        }
        return true
    }
}
