/*
 * List item that holds a novel card's display values as data-binding observables. Counts are
 * formatted into text once, at construction. isSameType and isSameContent let list diffing tell
 * whether a row is a card and whether its compared values changed. Some values are kept privately
 * and take no part in either check.
 */
package app.braberio

import app.core.ArticleListener
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.event.NumberFormatter
import listitem.CardConfig
import app.list.ListItem
import app.binding.intValue
import app.util.stringValue
import com.dorvoza.readawrite.R

class NovelCardItem(
	obriZa: String,
	coverUrl: String,
	articleName: String,
	authorUrl: String,
	authorName: String,
	synopsis: String,
	categoryName: String,
	readerCount: Int,
	followCount: Long,
	likeCount: Int,
	commentCount: Int,
	firstTag: String?,
	secondTag: String?,
	listener: ArticleListener,
	coverImageBinding: CardConfig
) : ListItem {
	override val layoutId = R.layout.item_novel_card

	/**
	 * Kept private and never compared in isSameContent.
	 */
	private val obriZa = obriZa
	private val coverUrl = ObservableField(coverUrl)
	val coverImage = ObservableField(coverImageBinding)
	val articleName = ObservableField(articleName)
	val authorUrl = ObservableField(authorUrl)
	val authorName = ObservableField(authorName)
	val synopsis = ObservableField(synopsis)
	val categoryName = ObservableField(categoryName)
	/**
	 * The raw count is kept so that isSameContent compares the number itself, not its formatted
	 * text.
	 */
	private val readerCount = ObservableInt(readerCount)
	/**
	 * A positive count gives the formatted number followed by a fixed Thai suffix. Zero or any
	 * negative count gives a fixed Thai placeholder instead, so readerCount 0 never shows a
	 * number.
	 */
	val readerCountText = ObservableField(
		if (readerCount > 0) {
			val readerCountText = NumberFormatter.formatCount(readerCount)
			"$readerCountText คน เลิฟเรื่องนี้"
		} else {
			"รอใครสักคนเลิฟเรื่องนี้"
		}
	)
	/**
	 * followCount is a Long, so it goes through formatLong rather than formatCount.
	 */
	val followCountText = ObservableField(NumberFormatter.formatLong(followCount))
	val likeCountText = ObservableField(NumberFormatter.formatCount(likeCount))
	val commentCountText = ObservableField(NumberFormatter.formatCount(commentCount))
	/**
	 * Neither tag is compared in isSameContent.
	 */
	private var firstTag = ObservableField(firstTag)
	private var secondTag = ObservableField(secondTag)

	override fun isSameType(item: ListItem) = item is NovelCardItem
	/**
	 * Compares ten values: six text fields, the raw reader count, and three formatted counts.
	 * coverImage, obriZa and both tags are left out, so cards that differ only in those count as
	 * equal. Any non-NovelCardItem gives false.
	 */
	override fun isSameContent(item: ListItem) = when (item) {
		is NovelCardItem -> item.coverUrl.stringValue() == coverUrl.stringValue()
				&& item.articleName.stringValue() == articleName.stringValue()
				&& item.authorUrl.stringValue() == authorUrl.stringValue()
				&& item.authorName.stringValue() == authorName.stringValue()
				&& item.synopsis.stringValue() == synopsis.stringValue()
				&& item.categoryName.stringValue() == categoryName.stringValue()
				&& item.readerCount.intValue() == readerCount.intValue()
				&& item.followCountText.get() == followCountText.get()
				&& item.likeCountText.stringValue() == likeCountText.stringValue()
				&& item.commentCountText.stringValue() == commentCountText.stringValue()
		else -> false
	}
}
