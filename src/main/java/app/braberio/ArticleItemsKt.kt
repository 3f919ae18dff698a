/*
 * Builds the ordered row lists for an article's editor screen from the article, its intro text,
 * its characters and the user's font settings. buildItems and buildItemsForBrabeRio produce the
 * same sequence: header rows, then character and page rows, the intro, a toggle row, and finally
 * the article's chapters ordered by chapterOrder. buildCollaborationItems stops after the header
 * rows and shows the intro as an ArticleListItem. buildSingleChapterItems shows the first
 * chapter's content in place of the chapter list. createIntroItem is shared, so its edit-date
 * rules apply to every builder that uses it for the intro row.
 */
package app.braberio

import D8.toFontSize
import datetime.DateTimeUtil
import app.list.ListItem
import X9.SpacerItem
import app.article.content.ChatCharacter
import app.event.DateFormatter
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.users.User
import app.collab.createCollaborationItem

fun buildItems(
    article: Article,
    introContent: String,
    deactivated: Boolean,
    characters: List<ChatCharacter>,
    isEditing: Boolean,
    user: User,
    isWebLayout: Boolean,
    listener: BrabeRioEditorListener,
): List<ListItem> {
    // takeIf turns the collaboration row into null unless the article is a collaboration.
    // listOfNotNull then drops it, together with any other entry that comes back null.
    return listOfNotNull<ListItem>(
        createCollaborationItem(
            article,
            user.userId,
            listener,
        ).takeIf { article.isCollaboration },
        toStatusViewModel(article, listener),
        toArticleViewModel(article, isWebLayout, listener),
        toTagViewModelList(article),
        CharacterActionItem(
            isEditable = characters.isEmpty(),
            needSync = article.isBrabeRio,
        ),
        toPageViewModels(
            characters,
            isWebLayout,
            article.articleContentThumbnailEdition,
        ),
        createIntroItem(article, introContent, user, deactivated),
        ToggleItem(article.chapterCount, isEditing),
    ).toMutableList().apply {
        // Chapter rows are appended after the fixed rows, so they always follow the toggle row.
        val chapters = toChapterViewModels(article, isWebLayout)
        // Chapters are listed in reverse order while editing
        if (isEditing) {
            // The sort is descending by chapterOrder, so orders 1, 3, 2 come out as 3, 2, 1.
            // compareValues ranks a null order below any value, so a chapter with a null
            // chapterOrder goes last here and first in the other branch.
            addAll(chapters.sortedWith(Comparator { lhs, rhs -> compareValues(rhs.chapter.chapterOrder, lhs.chapter.chapterOrder) }))
        } else {
            addAll(chapters.sortedWith(Comparator { lhs, rhs -> compareValues(lhs.chapter.chapterOrder, rhs.chapter.chapterOrder) }))
        }
    }
}

/**
 * Builds the same rows in the same order as buildItems. The two functions are not linked, so a
 * change to one does not reach the other.
 */
fun buildItemsForBrabeRio(
    article: Article,
    introContent: String,
    deactivated: Boolean,
    characters: List<ChatCharacter>,
    isEditing: Boolean,
    user: User,
    isWebLayout: Boolean,
    listener: BrabeRioEditorListener,
): List<ListItem> {
    return listOfNotNull<ListItem>(
        createCollaborationItem(
            article,
            user.userId,
            listener,
        ).takeIf { article.isCollaboration },
        toStatusViewModel(article, listener),
        toArticleViewModel(article, isWebLayout, listener),
        toTagViewModelList(article),
        CharacterActionItem(
            isEditable = characters.isEmpty(),
            needSync = article.isBrabeRio,
        ),
        toPageViewModels(
            characters,
            isWebLayout,
            article.articleContentThumbnailEdition,
        ),
        createIntroItem(article, introContent, user, deactivated),
        ToggleItem(article.chapterCount, isEditing),
    ).toMutableList().apply {
        val chapters = toChapterViewModels(article, isWebLayout)
        if (isEditing) {
            addAll(chapters.sortedWith(Comparator { lhs, rhs -> compareValues(rhs.chapter.chapterOrder, lhs.chapter.chapterOrder) }))
        } else {
            addAll(chapters.sortedWith(Comparator { lhs, rhs -> compareValues(lhs.chapter.chapterOrder, rhs.chapter.chapterOrder) }))
        }
    }
}

fun buildCollaborationItems(
    article: Article,
    introContent: String,
    deactivated: Boolean,
    characters: List<ChatCharacter>,
    user: User,
    isWebLayout: Boolean,
    listener: BrabeRioEditorListener,
): List<ListItem> {
    // The date is shown only when the article has a content edit date, the intro text is not blank
    // and the intro is not deactivated.
    val updateEditDate = article.contentEditDate != null && !introContent.isBlank() && !deactivated
    // When contentEditDate is null the label falls back to the current date. The label is
    // therefore always built, even when updateEditDate hides it.
    val lastEditDate =
        "(แก้ไขเมื่อ ${DateFormatter.formatTimeAgo((article.contentEditDate.takeIf { it != null } ?: DateTimeUtil.currentDate()).time, "ที่แล้ว")})"
    return listOf<ListItem>(
        toStatusViewModel(article, listener),
        toArticleViewModel(article, isWebLayout, listener),
        toTagViewModelList(article),
        ArticleListItem(
            id = article.obriZa,
            content = introContent,
            fontType = user.fontType,
            fontSize = toFontSize(user.lineSpace),
            showEditDate = updateEditDate,
            isDeactivated = deactivated,
            editDate = lastEditDate,
            isIntro = true,
            thumbnail = article.getDisplayThumbnailPath(isWebLayout),
            isFirstPublish = article.firstPublishedDate == null,
            isCollaboration = article.isCollaboration,
        ),
    )
}

fun buildSingleChapterItems(
    article: Article,
    introContent: String,
    deactivated: Boolean,
    characters: List<ChatCharacter>,
    singleChapterContent: String,
    user: User,
    isWebLayout: Boolean,
    listener: BrabeRioEditorListener,
): List<ListItem> {
    // This is null when chapters is null or empty. Every chapter field read later is then null,
    // and the content row gets a null id.
    val chapter = article.chapters?.firstOrNull()
    // The date is shown only when there is no newer local draft, the content is not blank and the
    // edit date is known. For example, a blank chapter hides the date even when it has one.
    val updateEditDate =
        !(chapter?.hasNewerDraftInLocal == true || singleChapterContent.isBlank() || chapter?.editDate == null)
    val editDate = chapter?.editDate
    // An empty label replaces the time-ago text whenever the date is hidden.
    val lastEditDate = if (!updateEditDate || editDate == null) {
        ""
    } else {
        "(แก้ไขเมื่อ ${DateFormatter.formatTimeAgo(editDate.time, "ที่แล้ว")})"
    }
    // Unlike in the other builders, a blank intro here gives no intro row at all, rather than a
    // preview-only one.
    val introItem = if (introContent.isBlank()) {
        null
    } else {
        createIntroItem(article, introContent, user, deactivated)
    }
    // The one-unit spacer is created only when there is an intro row, so it goes away together
    // with the intro.
    val spacerItem = if (introItem != null) {
        SpacerItem(1)
    } else {
        null
    }
    // filterNotNull removes the skipped intro and spacer, and any other null entry.
    return listOf<ListItem?>(
        toStatusViewModel(article, listener),
        toArticleViewModel(article, isWebLayout, listener),
        toTagViewModelList(article),
        CharacterActionItem(
            isEditable = characters.isEmpty(),
            needSync = article.isBrabeRio,
        ),
        toPageViewModels(
            characters,
            isWebLayout,
            article.articleContentThumbnailEdition,
        ),
        introItem,
        spacerItem,
        ArticleListItem(
            id = chapter?.chapterGuid,
            content = singleChapterContent,
            fontType = user.fontType,
            fontSize = toFontSize(user.lineSpace),
            showEditDate = updateEditDate,
            isDeactivated = chapter?.hasNewerDraftInLocal == true,
            editDate = lastEditDate,
            isIntro = false,
            thumbnail = article.getDisplayThumbnailPath(isWebLayout),
            isFirstPublish = chapter?.isHasFirstPublishDate != true,
            isCollaboration = article.isCollaboration,
        ),
    ).filterNotNull()
}

/**
 * Builds the intro row with a fixed id of 1. The edit date is shown only for an active, non-blank
 * intro; a blank intro is marked preview-only and a deactivated one is force-hidden. The label
 * falls back to the current date when contentEditDate is null.
 */
private fun createIntroItem(
    article: Article,
    introContent: String,
    user: User,
    deactivated: Boolean,
): IntroItem {
    val updateEditDate = !deactivated && !introContent.isBlank()
    return IntroItem(
        id = 1,
        content = introContent,
        fontType = user.fontType,
        fontSize = toFontSize(user.lineSpace),
        editDate = "(แก้ไขเมื่อ ${DateFormatter.formatTimeAgo((article.contentEditDate.takeIf { it != null } ?: DateTimeUtil.currentDate()).time, "ที่แล้ว")})",
        showEditDate = updateEditDate,
        forPreviewOnly = introContent.isBlank(),
        forceHide = deactivated,
    )
}
