/*
 * Maps an Article and its parts into the list items a screen binds: chapter rows, a novel card, a
 * tag strip, character pages and a publish/end toggle. Each function is an extension that reads
 * source fields and builds one item or list. Nulls become empty strings or empty lists. None of
 * them keep state, so they can be called in any order.
 */
package app.braberio

import app.core.ArticleListener
import app.braberio.reader.ArticlePageMapper
import app.event.StringFormats
import app.reader.settings.ArticleTagListItem
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverStrictMode
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import app.list.ListItem
import listitem.CardConfig
import app.article.content.ChatCharacter

fun ArticleChapter.toChapterViewModel(
    articleSpecie: ArticleSpecies,
    isPublisher: Boolean,
    chapterNumber: Int
) = ChapterItem(
    species = articleSpecie,
    chapter = this,
    isPublisher = isPublisher,
    chapterNumber = chapterNumber
)

fun Article.toChapterViewModels(
    isPublisher: Boolean
): List<ChapterItem> {
    // A null chapter list yields an empty list, so callers get no rows instead of an error.
    val chapters = this.chapters ?: return listOf()

    // Numbers are 1-based and follow list order: the chapter at index 0 gets chapterNumber 1, and
    // the one at index 2 gets 3.
    return chapters.mapIndexed { index, chapter ->
        chapter.toChapterViewModel(
            articleSpecie = articleSpeciesObject,
            isPublisher = isPublisher,
            chapterNumber = index + 1
        )
    }
}

fun Article.toArticleViewModel(
    isEnded: Boolean,
    listener: ArticleListener
): NovelCardItem {
    val title = articleName ?: ""

    // isEnded drives both this cover URL and the compact flag of the card image request built
    // below.
    val coverImagePath = unpromotedCoverImage.getBindingAdapterUrl(
        path = thumbnailPath ?: "",
        isEnded = isEnded
    )

    val profileImagePath = publisherThumbnailPath ?: ""

    val displayName = authorName ?: ""

    // categoryName2 wins when present, then categoryName, then an empty string.
    val category = categoryName2 ?: categoryName ?: ""

    val synopsis = articleSynopsis ?: ""

    val score = ratingCount

    val scoreCount = commentCount

    val views = viewCountForSpecies

    val likes = favoriteCount

    // A null obriZa becomes an empty id. The card corner radius is fixed at 10 dp.
    return NovelCardItem(
        articleId = obriZa ?: "",
        coverImagePath = coverImagePath,
        title = title,
        profileImagePath = profileImagePath,
        displayName = displayName,
        category = category,
        synopsis = synopsis,
        score = score,
        scoreCount = scoreCount,
        views = views,
        likes = likes,
        onClickListener = listener,
        cardImageLoadRequestFactory = CardConfig.create(
            path = thumbnailPath ?: "",
            type = unpromotedCoverImage.type,
            isCompact = isEnded,
            cornerRadiusDp = 10
        ),
        productLinkForBottomSheet = mebBookSellerLink,
        publishedArticleUrl = publishedArticleUrl
    )
}

fun Article.toTagViewModelList(): ArticleTagListItem {
    // A null tag_list gives an empty strip. Every tag shown starts selected, and its name is
    // unescaped.
    val tags = tag_list?.map { tag ->
        val text = StringFormats.unescapeString(tag.tag_name)
        val id = tag.tag_id
        val categoryId = tag.tag_group_id
        TagViewModel(
            text = text,
            id = id,
            categoryId = categoryId,
            tagData = tag.mapToNewTagData(),
            isSelected = true
        )
    } ?: listOf()
    // Tags go in through setTags after construction, not through the constructor, with zero
    // spacing.
    return ArticleTagListItem(spacing = 0f).apply {
        setTags(tags)
    }
}

fun List<ChatCharacter>.toPageViewModels(
    isLandscape: Boolean,
    articleDisplayMode: Int,
    useRatio: Boolean = true,
    hasPlaceHolder: Boolean = false
) = ItemListWrapper(
    list = mutableListOf<ListItem>().apply {
        // Character pages keep the input order, and double tap to show the cover is off for every
        // one.
        addAll(
            this@toPageViewModels.map {
                BrabeRioIntroduceCharacterViewModel(
                    model = ArticlePageMapper.toPageModel(it, isLandscape, articleDisplayMode),
                    isReadCoverPageDoubleTapToShow = false,
                    coverStrictMode = UnPromotedCoverStrictMode.getCoverStrictMode(),
                    articleDisplayMode = articleDisplayMode,
                    aspectFitHorizontal = useRatio
                )
            }
        )
        // When asked for, the placeholder is appended after all pages, so it is always last.
        if (hasPlaceHolder) {
            add(BrabeRioPlaceholderItem())
        }
    }
)

/**
 * Published and ended states are read from the article once, at the time this is called.
 */
fun Article.toStatusViewModel(
    listener: ArticleStatusListener
) = ToggleItemViewModel(
    isPublished = isArticlePublished(),
    isEnded = isEnd(),
    listener = listener
)
