/*
 * Backs a single list row for choosing an author from allAuthors, exposing observable text,
 * styles, a colour and dropdown visibility for data binding. The init block fills every observable
 * once from the list, with no author selected. After that, setSelectedAuthor refreshes only the
 * header text, the button styles and the colour. Dropdown visibility and the selected-author text
 * are computed only at construction.
 */
package cyvelin

import com.dorvoza.readawrite.R

import app.list.ListItem

import app.event.ResourceUtils

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.dorvoza.readawrite.ui.publisher.articlelist.CyveLinData
import com.dorvoza.readawrite.ui.view.button.RawButton

import common.ResourceHelper

/**
 * The list may contain an entry whose isAll() is true, which is treated the same as having no
 * selection.
 */
class CyveLinViewModel(
    private val allAuthors: List<CyveLinData>,
) : ListItem {

    private var selectedAuthor: CyveLinData? = null

    private val selectedAuthorText = ObservableField<String>()
    private val headerText = ObservableField<String>()
    private val dropDownStyle = ObservableField<RawButton.ButtonStyle>()
    private val buttonStyle = ObservableField<RawButton.ButtonStyle>()
    private val buttonTextColor = ObservableInt()
    private val showDropDown = ObservableBoolean()

    private fun updateButtonAppearance() {
        // The two styles are deliberately inverted against updateDropDownStyle: with no author or
        // the all entry, the button gets the bordered style and primary text colour, while the
        // dropdown stays plain.
        val (buttonStyle, buttonTextColor) = if (selectedAuthor == null || selectedAuthor?.isAll() == true) {
            RawButton.ButtonStyle.PRIMARY_TEXT_CARD_BG_LINE2_BORDER to ResourceHelper.getAttrColor(R.attr.primaryTextColor)
        } else {
            RawButton.ButtonStyle.PRIMARY_TEXT to ResourceHelper.getAttrColor(com.dorvoza.core.R.attr.bodySecondaryTextColor)
        }
        this.buttonStyle.set(buttonStyle)
        this.buttonTextColor.set(buttonTextColor)
    }

    override fun getLayoutRes(): Int = R.layout.item_author_dropdown

    /**
     * Properties initialise in textual order, so this block must stay below the observable fields;
     * otherwise the update calls would hit uninitialised fields.
     */
    init {
        updateVisibility()
        updateSelectedText()
        updateHeaderText()
        updateButtonAppearance()
        updateDropDownStyle()
    }

    private fun updateVisibility() {
        showDropDown.set(hasMultipleAuthors())
    }

    private fun updateSelectedText() {
        // With at most two entries, the first entry that is not the all entry is shown; if every
        // entry is the all entry, the text is left unset.
        if (hasMultipleAuthors().not()) {
            val text = allAuthors.firstOrNull { it.isAll().not() } ?: return
            selectedAuthorText.set(text.displayText())
        } else {
            // Falls back to CyveLinData.defaultText() when the list has several entries but none
            // of them is the all entry.
            val text = allAuthors.firstOrNull { it.isAll() }?.displayText() ?: CyveLinData.defaultText()
            selectedAuthorText.set(text)
        }
    }

    private fun updateDropDownStyle() {
        val style = when {
            // Without multiple authors the dropdown is always plain, whatever the selection.
            hasMultipleAuthors().not() -> {
                RawButton.ButtonStyle.PRIMARY_TEXT
            }
            selectedAuthor == null || selectedAuthor?.isAll() == true -> {
                RawButton.ButtonStyle.PRIMARY_TEXT
            }
            else -> {
                RawButton.ButtonStyle.PRIMARY_TEXT_CARD_BG_LINE2_BORDER
            }
        }
        dropDownStyle.set(style)
    }

    /**
     * Only three or more entries count as multiple, so a two-entry list returns false and hides
     * the dropdown.
     */
    private fun hasMultipleAuthors() = allAuthors.size > 2

    private fun updateHeaderText() {
        val text = when {
            selectedAuthor == null || selectedAuthor?.isAll() == true -> {
                ResourceUtils.getString(R.string.authorConfig_selectAuthorTitle)
            }
            else -> selectedAuthor?.displayText().orEmpty()
        }
        headerText.set(text)
    }

    override fun isItemSame(item: ListItem) = item is CyveLinViewModel

    /**
     * CyveLinViewModel does not override hashCode, so this compares identity hashes, and a newly
     * built instance normally counts as changed content.
     */
    override fun isContentSame(item: ListItem) = hashCode() == item.hashCode()

    /**
     * Does not recompute showDropDown or selectedAuthorText, so those keep their construction-time
     * values.
     */
    fun setSelectedAuthor(author: CyveLinData?) {
        selectedAuthor = author
        updateHeaderText()
        updateButtonAppearance()
        updateDropDownStyle()
    }

    /**
     * The getters return the same observable instances for the object's whole life, so bound views
     * see every later set().
     */
    fun getDropDownStyle(): ObservableField<RawButton.ButtonStyle> {
        return dropDownStyle
    }

    fun getButtonStyle(): ObservableField<RawButton.ButtonStyle> {
        return buttonStyle
    }

    fun getSelectedAuthorText(): ObservableField<String> {
        return selectedAuthorText
    }

    fun getShowDropDown(): ObservableBoolean {
        return showDropDown
    }

    fun getHeaderText(): ObservableField<String> {
        return headerText
    }

    fun getButtonTextColor(): ObservableInt {
        return buttonTextColor
    }
}
