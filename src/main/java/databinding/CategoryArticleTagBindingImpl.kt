package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.databinding.PlainBinding
import app.reader.settings.TagCallback
import com.dorvoza.readawrite.BR
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategoryArticleTagAdapterItem
import com.dorvoza.readawrite.ui.store.storecategory.dialog.StoreCategorySettingTagPresenter
import detailview.TagPresenter
import ui.storefilter.StoreSubCategoryFilterBottomSheetViewModel

/**
 * Binding of category_article_tag, a tag chip: it shows the name of its view model's tag (a tag
 * list's CategoryArticleTagAdapterItem or an article's TagViewModel, with the look its style
 * set). In the tag-setting dialog (its presenter the listener) and the sub-category filter sheet
 * (its view model) a tap picks the chip's tag there, or drops it; a tap on a TagViewModel's chip
 * opens the tag where the listener is a TagPresenter (the article detail's cover) and tells any
 * other TagCallback listener.
 */
class CategoryArticleTagBindingImpl(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {

    private var item: Any? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId == BR.listener && value is StoreCategorySettingTagPresenter) {
            root.setOnClickListener { (item as? CategoryArticleTagAdapterItem)?.let { value.view.onTagSelected(it.originalData) } }
            return true
        }
        if (variableId == BR.listener && value is StoreSubCategoryFilterBottomSheetViewModel) {
            root.setOnClickListener { (item as? TagViewModel)?.let { value.onTagSelected(it); root.isSelected = it.isSelected } }
            return true
        }
        if (variableId == BR.listener && value is TagPresenter) {
            root.setOnClickListener { (item as? TagViewModel)?.let { value.onTagClick(it) } }
            return true
        }
        if (variableId == BR.listener) {
            val listener = value as? TagCallback
            root.setOnClickListener { (item as? TagViewModel)?.let { listener?.onTagSelected(it) } }
            root.isClickable = listener != null
            return true
        }
        if (variableId != BR.viewModel) return false
        item = value
        val view = root as TextView
        view.text = when (value) {
            is CategoryArticleTagAdapterItem -> value.name
            is TagViewModel -> value.tagName
            else -> null
        }
        val tag = value as? TagViewModel
        tag?.background?.get()?.let { view.background = it }
        tag?.textColor?.get()?.takeIf { it != 0 }?.let { view.setTextColor(it) }
        tag?.textSize?.get()?.takeIf { it > 0 }?.let { view.textSize = it.toFloat() }
        return true
    }
}
