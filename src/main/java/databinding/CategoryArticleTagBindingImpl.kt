package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.databinding.PlainBinding
import app.reader.settings.TagCallback
import com.dorvoza.readawrite.BR
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategoryArticleTagAdapterItem

/**
 * Binding of category_article_tag, a tag chip: it shows the name of its view model's tag (a tag
 * list's CategoryArticleTagAdapterItem or an article's TagViewModel, with the look its style
 * set); a tap on a TagViewModel's chip tells a TagCallback listener.
 */
class CategoryArticleTagBindingImpl(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {
    private var tag: TagViewModel? = null
    private var listener: TagCallback? = null

    init {
        v.setOnClickListener { tag?.let { listener?.onTagSelected(it) } }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId == BR.listener) {
            listener = value as? TagCallback
            root.isClickable = listener != null
            return true
        }
        if (variableId != BR.viewModel) return false
        tag = value as? TagViewModel
        val view = root as TextView
        view.text = when (value) {
            is CategoryArticleTagAdapterItem -> value.name
            is TagViewModel -> value.tagName
            else -> null
        }
        tag?.background?.get()?.let { view.background = it }
        tag?.textColor?.get()?.takeIf { it != 0 }?.let { view.setTextColor(it) }
        tag?.textSize?.get()?.takeIf { it > 0 }?.let { view.textSize = it.toFloat() }
        return true
    }
}
