package detailitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import base.BindingAdapter
import base.ViewRow
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * The article's synopsis under the header.
 */
class ArticleDescriptionItem(val description: String) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_text

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = description
    }
}

/**
 * The heading of the chapter list, with the number of chapters.
 */
class TocHeaderItem(val title: String, val chapterCount: Int) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_section_header

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = title
        view.findViewById<TextView>(R.id.subtitleText)?.text = chapterCount.toString()
    }
}

/**
 * The article's tags; a tap on one goes to [onTagClick].
 */
class ArticleTagsItem(val tags: List<TagViewModel>, private val onTagClick: (TagViewModel) -> Unit) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_tags

    override fun bindView(view: View) {
        val flow = view.findViewById<ViewGroup>(R.id.detailTagFlow) ?: return
        flow.removeAllViews()
        tags.forEach { tag ->
            val chip = LayoutInflater.from(view.context).inflate(R.layout.category_article_tag, flow, false) as TextView
            chip.text = tag.tagName
            chip.setOnClickListener { onTagClick(tag) }
            flow.addView(chip)
        }
    }
}

/**
 * One chapter of the article in the chapter list; guid names it. A tap on it goes to [onClick].
 */
class ChapterItem(val chapter: ArticleChapter, private val onClick: ((ChapterItem) -> Unit)? = null) : ListItem, ViewRow {

    val guid: String
        get() = chapter.chapterGuid ?: ""

    override fun getLayoutResource(): Int = R.layout.item_detail_section_header

    override fun isSameType(item: ListItem): Boolean = item is ChapterItem && item.guid == guid

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = chapter.chapterTitle
        view.findViewById<TextView>(R.id.subtitleText)?.text = chapter.chapterSubtitle
        view.setOnClickListener { onClick?.invoke(this) }
    }
}

/**
 * A titled section of rows, such as the articles related to this one.
 */
class DetailSection(val title: String, val items: List<ListItem>)

/**
 * A section of related articles, scrolled sideways.
 */
class RelatedArticlesItem(val section: DetailSection) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_horizontal_list

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = section.title
        bindInnerList(view, section.items)
    }
}

/**
 * A row holding a sideways list (for example a writer's other works).
 */
class HorizontalListItem(val title: String, val items: List<ListItem>) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_horizontal_list

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = title
        bindInnerList(view, items)
    }
}

/**
 * The end of the comment list: how many comments there are in all, and a way to see them.
 */
class CommentFooterItem(
    val obriZa: String,
    val commentCount: Int,
    private val onSeeAll: (String) -> Unit = {}
) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_section_header

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text =
            view.resources.getString(R.string.comment_title_with_count, commentCount)
        view.setOnClickListener { onSeeAll(obriZa) }
    }
}

/** Puts items into the sideways list of a row, setting the list up the first time. */
private fun bindInnerList(view: View, items: List<ListItem>) {
    val list = view.findViewById<RecyclerView>(R.id.innerRecyclerView) ?: return
    val adapter = list.adapter as? BindingAdapter ?: BindingAdapter(null).also {
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        list.adapter = it
    }
    adapter.setItems(items)
}
