/*
 * Backs the comment list's title row: it builds a title string from an observable comment count
 * and exposes observable colours. A callback on totalCommentCount rebuilds the title whenever the
 * count changes. setSelected and setRootBackgroundType recompute the colour through
 * getBackgroundColor. withClickAction copies the row for another ThemeConfig.
 */
package app.items2

import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.article.ClickableItem
import app.article.ItemClickAction
import app.article.ThemeConfig
import app.event.AppContextHolder
import app.event.ResourceUtils
import app.event.SortOption
import common.ResourceHelper
import app.list.ListItem
import com.dorvoza.readawrite.R
import kotlin.math.roundToInt

class CommentHeaderViewModel(
        private val totalCommentCount: ObservableInt,
        private val showCount: Boolean,
        val sortType: ObservableField<SortOption>,
        private var rootBackgroundType: ThemeConfig,
        private val withMargin: Boolean
) : ListItem, ClickableItem {

    /**
     * The title row over a page's comments, drawn for the page's background; it shows the
     * "Reactions" title, the count being the sort header's.
     */
    constructor(rootBackgroundType: ItemClickAction) : this(
        ObservableInt(), false, ObservableField(SortOption.DESCENDING),
        when (rootBackgroundType) {
            // Retry maps to Default, Open to Light, Ignore to Dark; this constructor also hides
            // the count and adds no margin.
            ItemClickAction.RetryClickAction -> ThemeConfig.Default
            ItemClickAction.OpenClickAction -> ThemeConfig.Light
            ItemClickAction.IgnoreClickAction -> ThemeConfig.Dark
        },
        false
    )

    private var selected: Boolean = false

    /**
     * Built during construction, so it reflects the count at that moment.
     */
    val title = ObservableField(buildTitle())

    val iconRes = ObservableInt(ResourceHelper.getThemeColor(R.attr.colorAccent))

    /**
     * True exactly when the count is hidden, which is also when the title is the plain reactions
     * string.
     */
    val reactionMode = showCount.not()

    val textColor: ObservableInt


    val topMargin: Int

    init {
        // Despite its name this holds the value from getBackgroundColor, so it changes with
        // selection and theme.
        textColor = ObservableInt(getBackgroundColor())
        totalCommentCount.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableInt
                title.set(buildTitle())
            }
        })

        topMargin = if (withMargin) {
            // 20 dp rounded to whole pixels, applied only when withMargin is set.
            ResourceUtils.convertDpToPx(20f).roundToInt()
        } else {
            0
        }
    }

    /**
     * Selecting switches the icon colour from colorAccent to colorControlNormal and the row colour
     * to lilacPale.
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
        iconRes.set(if (selected) {
            ResourceHelper.getThemeColor(R.attr.colorControlNormal)
        } else {
            ResourceHelper.getThemeColor(R.attr.colorAccent)
        })
        textColor.set(getBackgroundColor())
    }

    fun setRootBackgroundType(rootBackgroundType: ThemeConfig) {
        this.rootBackgroundType = rootBackgroundType
        textColor.set(getBackgroundColor())
    }

    private fun buildTitle(): String {
        return if (!showCount) {
            ResourceUtils.getString(R.string.reactions)
        } else {
            ResourceUtils.getString(R.string.comment_title_with_count, totalCommentCount.get())
        }
    }

    override fun withClickAction(type: ThemeConfig): ClickableItem {
        // The copy starts unselected but shares totalCommentCount and sortType, so count and sort
        // changes reach both.
        return CommentHeaderViewModel(totalCommentCount, showCount, sortType, type, withMargin)
    }

    /**
     * Any two headers match in identity and content, so visible changes arrive through the
     * observables.
     */
    override fun isSameItem(item: ListItem): Boolean = item is CommentHeaderViewModel

    override fun isContentSame(item: ListItem): Boolean = item is CommentHeaderViewModel

    override fun getLayoutRes(): Int = R.layout.item_comment_title

    /**
     * Selection overrides the theme; Default also depends on night mode, and context is read only
     * for Light and Dark.
     */
    fun getBackgroundColor(context: Context = AppContextHolder.getInstance().context): Int {
        if (selected) {
            return ResourceUtils.getColor(R.color.lilacPale)
        }

        return when (rootBackgroundType) {
            ThemeConfig.Default -> {
                if (ResourceHelper.isNightMode()){
                    ResourceUtils.getColor(R.color.battleship)
                } else {
                    ResourceUtils.getColor(R.color.whiteOne)
                }
            }
            ThemeConfig.Light -> ResourceHelper.resolveThemeColor(context, R.attr.commentTitleColorLight)
            ThemeConfig.Dark -> ResourceHelper.resolveThemeColor(context, R.attr.commentTitleColorDark)
        }
    }
}
