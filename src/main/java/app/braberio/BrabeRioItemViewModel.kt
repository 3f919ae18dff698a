package app.braberio

import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import app.braberio.reader.BrabeRioFontUtils
import app.braberio.reader.BrabeRioItemModel
import app.event.ResourceUtils
import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.setting.getReaderFontFromIndex
import com.dorvoza.readawrite.business.users.UserFontSetting

/**
 * Base for chat novel rows. Font size, font type, padding and line spacing are all derived once
 * from the initial font settings.
 */
sealed class BrabeRioItemViewModel(
    itemModel: BrabeRioItemModel,
    initialMultipleSelectingStatus: Int,
    initialSelected: Boolean,
    initialFontSize: UserFontSetting,
    initialFontType: Int,
) : BrabeRioViewModel(isSelected = initialSelected) {


    val multipleSelectingStatus = ObservableInt(initialMultipleSelectingStatus)
    val id: Int = itemModel.id
    override val layoutId: Int
        get() = R.layout.item_collaboration_draft_chat_novel_layout

    /**
     * Only another BrabeRioItemViewModel with an equal id counts as the same type. Any other
     * ListItem never does.
     */
    override fun isSameType(item: ListItem): Boolean {
        val castedItem = item as? BrabeRioItemViewModel ?: return false
        return castedItem.id == id
    }

    // An item with the same id is always reported as changed content
    override fun isSameContent(item: ListItem): Boolean {
        val castedItem = item as? BrabeRioItemViewModel ?: return false
        return if (castedItem.id == id) false else isContentSame(castedItem)
    }

    abstract fun isContentSame(item: BrabeRioItemViewModel): Boolean

    /** A fresh row equal to this one; rows that name no copy are handed on as they are. */
    open fun copy(): ListItem = this

    override fun toDescriptor(): ListItem = copy()

    private val margin = ResourceUtils.getDimension(R.dimen.art021_margin_small).toFloat()

    /**
     * The displayed size combines the user's chosen size with the extra size the selected reader
     * font adds for chat novels.
     */
    val fontSize = ObservableFloat(
        BrabeRioFontUtils.calculateFontSize(
            defaultSize = initialFontSize.size,
            extraSize = getReaderFontFromIndex(initialFontType).addedSizeForBrabeRio
        )
    )
    val fontType = ObservableInt(initialFontType)

    val padding = ObservableInt(getReaderFontFromIndex(initialFontType).padding)
    val lineSpace = ObservableFloat(getReaderFontFromIndex(initialFontType).lineSpace)
}
