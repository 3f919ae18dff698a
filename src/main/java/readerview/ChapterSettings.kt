package readerview

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import donateitems.AuthorDonateInfo

/**
 * State of the reader's menu bars, bound by the reader layout: the chapter's name and cover, the
 * previous and next buttons, and the author's donation info. The read, lock, chat, preview and
 * donate flags are fixed when the bars are built; name, cover, auto-scroll and the buttons follow
 * the chapter shown.
 */
class ChapterSettings(
    val isChapterRead: Boolean,
    val isLocked: Boolean,
    chapterName: String,
    chapterImage: String,
    val isBrabeRio: Boolean,
    isAutoLooping: Boolean,
    val isPreviewChapter: Boolean,
    val isDonateSuccess: Boolean
) {
    val chapterName = ObservableField(chapterName)
    val coverImage = ObservableField(chapterImage)
    val isAutoLooping = ObservableBoolean(isAutoLooping)
    val isPreviousVisible = ObservableBoolean(true)
    val isNextVisible = ObservableBoolean(true)
    val supportInfo = ObservableField<AuthorDonateInfo>()

    fun setChapterName(name: String) {
        chapterName.set(name)
    }

    fun setCoverImage(imageUrl: String, autoLooping: Boolean) {
        coverImage.set(imageUrl)
        isAutoLooping.set(autoLooping)
    }

    fun hidePreviousButton() = isPreviousVisible.set(false)

    fun showPreviousButton() = isPreviousVisible.set(true)

    fun hideNextButton() = isNextVisible.set(false)

    fun showNextButton() = isNextVisible.set(true)

    fun setSupportInfo(info: AuthorDonateInfo?) {
        supportInfo.set(info)
    }
}
