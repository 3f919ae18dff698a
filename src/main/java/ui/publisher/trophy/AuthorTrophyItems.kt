/*
 * Turns trophy records into AuthorTrophyItem rows, one per record and in list order, each given
 * the selected-trophy field and selectable flag passed by the caller.
 */
package ui.publisher.trophy

import androidx.databinding.ObservableField
import com.dorvoza.readawrite.business.trophy.TrophyInfo
import com.dorvoza.readawrite.ui.publisher.AuthorTrophy
import listitem.CardConfig
import listitem.ImageLoadParams
import app.article.ImageOptions
import listitem.ImageSource

/**
 * Every row gets the same field instance, so a value set through it is read by all of them. An
 * empty list gives an empty result.
 */
fun List<TrophyInfo>.toItems(
    currentSelectedAuthorTrophy: ObservableField<AuthorTrophy>,
    isSelectable: Boolean
): List<AuthorTrophyItem> = map { it.toItem(currentSelectedAuthorTrophy, isSelectable) }

fun TrophyInfo.toItem(
    currentSelectedAuthorTrophy: ObservableField<AuthorTrophy>,
    isSelectable: Boolean
): AuthorTrophyItem =
    AuthorTrophyItem(
        data = this,
        title = this.title,
        description = this.description,
        thumbnail = CardConfig(
            imageConfig = ImageLoadParams(ImageSource.ImageUrlSource(thumbnailUrl)),
            imageOption = ImageOptions.ImageCorners(15)
        ),
        isHighlighted = isHighlighted,
        isSelectable = isSelectable,
        currentSelectedAuthorTrophy = currentSelectedAuthorTrophy,
    )
