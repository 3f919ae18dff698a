package app.myhistory

import androidx.fragment.app.Fragment
import app.articlelist.ExtendedSectionView
import app.articlelist.SectionView

/**
 * The host that shows [fragment]'s title and action buttons: its activity, or else the parent
 * fragment (the shelf tab). Null when neither is one.
 */
fun getDialogHost(fragment: Fragment): SectionView? =
    (fragment.activity as? SectionView) ?: (fragment.parentFragment as? SectionView)

/**
 * The host that also hides its header, footer and filter while [fragment] selects rows; null when
 * the host can't.
 */
fun getSelectionHost(fragment: Fragment): ExtendedSectionView? =
    (fragment.activity as? ExtendedSectionView) ?: (fragment.parentFragment as? ExtendedSectionView)

/** The article a history row shows; null for the footer and end marker. */
internal fun app.list.ListItem.toArticle(): com.dorvoza.readawrite.business.articles.model.Article? =
    (this as? app.article.items.ArticleSelectableViewModel)?.toArticle()

/** A row flag read as on or off: a row's availability, or its check box in selection mode. */
internal val androidx.databinding.ObservableBoolean.isEnabled: Boolean
    get() = get()
