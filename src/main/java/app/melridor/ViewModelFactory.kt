package app.melridor

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import java.io.File

/**
 * The form of the new-chapter screen: what the writer has typed and chosen so far, and whether a
 * save is running. It starts from the novel's settings in [initialData].
 */
class ViewModelFactory(val initialData: MelriDorChapterInitialData) {
    val chapterTitle = ObservableField("")
    val chapterSubtitle = ObservableField("")

    /** The cropped picture chosen as the chapter's cover; null for none. */
    val coverImage = ObservableField<File?>()

    /** Only novels that allow a chapter cover show the cover picker. */
    val canUploadCover = ObservableBoolean(initialData.canUploadCover)

    /** The subtitle field shows only when the novel's chapters carry more than a name. */
    val showSubtitle = ObservableBoolean(!initialData.articleContentHasChapterName)

    val allowComment = ObservableBoolean(initialData.isAllowChapterComment)
    val allowCommentSticker = ObservableBoolean(initialData.isAllowStickerComment)
    val allowAnonymousComment = ObservableBoolean(initialData.isAllowAnonymousUserComment)

    /** True while the chapter is being sent; the save buttons are off meanwhile. */
    val isSaving = ObservableBoolean(false)

    /** The typed title without surrounding spaces. */
    fun trimmedTitle(): String = chapterTitle.get().orEmpty().trim()

    /** The typed subtitle without surrounding spaces; empty when none was typed. */
    fun trimmedSubtitle(): String = chapterSubtitle.get().orEmpty().trim()
}
