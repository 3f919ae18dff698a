/*
 * Holds one row of the search suggestion list: the plain text, an optional tag, the highlighted
 * span and flags, plus colours and a display kind worked out once at construction. The kind
 * decides which of isResult, isAuthor and isTag is true and which text colour attribute is
 * resolved. List diffing compares items by tag and by their texts.
 */
package com.dorvoza.readawrite.ui.store.searchnew

import android.text.Spannable
import com.dorvoza.readawrite.R
import app.list.ListItem
import common.ResourceHelper
import app.event.ResourceUtils

// Search suggestion item

class SearchSuggestionItem(
    val suggestText: String, val tag: String?,
    val spanText: Spannable,  val isExact: Boolean = false,
    val isHighlighted: Boolean = false,
    private val type: SuggestionType = SuggestionType.PlainType
) : ListItem {

    val hasTag  = tag != null

    val isTagged = hasTag

    /**
     * A non-null tag wins over type: such rows are SuggestedKind, so all three kind flags are
     * false. Example: a null tag with ExactType gives AuthorKind, so isAuthor is true.
     */
    private val kind = if(hasTag){
        ItemKind.SuggestedKind
    }else {
        when (type) {
            SuggestionType.PlainType -> ItemKind.ResultKind
            SuggestionType.ExactType -> ItemKind.AuthorKind
            SuggestionType.TagType -> ItemKind.TagKind
        }
    }

    /**
     * Must stay below kind, because property initializers run in declaration order and
     * getTextColorAttr reads kind.
     */
    val textColor = ResourceHelper.resolveColor(getTextColorAttr())

    val isResult = kind==ItemKind.ResultKind
    val isAuthor = kind==ItemKind.AuthorKind
    val backgroundColor = ResourceHelper.resolveColor( getBackgroundColorAttr())

    val isTag = kind==ItemKind. TagKind

    val exactText: String
        get() = ResourceUtils.getString(R.string.search_exact,suggestText)

    private fun getBackgroundColorAttr(): Int {
        val themeAttrId = if (ResourceHelper.isDarkTheme()) {
            R.attr.primaryDarkColor
        } else {
            R.attr.secondDarkColor
        }
        return themeAttrId
    }

    private fun getTextColorAttr(): Int {
        val themeAttrId = when (kind) {
            ItemKind.TagKind -> {
                R.attr.secondFontColor
            }

            else -> {
                R.attr.primaryDarkBorderColor
            }
        }
        return themeAttrId
    }

    /**
     * Identity is the tag alone, so two rows without a tag count as the same item.
     */
    override fun isSameItem(other: ListItem): Boolean {
        return if (other is SearchSuggestionItem) {
            other.tag == tag
        } else {
            false
        }
    }

    override fun isContentSame(other: ListItem): Boolean {
        return if (other is SearchSuggestionItem) {
            other.suggestText == suggestText && other.spanText == spanText
        } else
            false
    }

    override fun getLayoutRes(): Int {
        return R.layout.search_suggestion_item
    }

    sealed class SuggestionType{
        object PlainType: SuggestionType()
        object ExactType: SuggestionType()
        object TagType: SuggestionType()
    }

    private sealed class ItemKind{
        object SuggestedKind: ItemKind()
        object ResultKind: ItemKind()
        object TagKind: ItemKind()
        object AuthorKind: ItemKind()
    }
}
