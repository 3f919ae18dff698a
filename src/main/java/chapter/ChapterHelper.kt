package chapter

import androidx.databinding.ObservableBoolean

/**
 * The background of the chapter being read: the picture behind it (null for none) and whether
 * the picture is shown.
 */
class ChapterHelper(private val backgroundUrl: String?, showImageBackground: Boolean) {

    private val showImage = ObservableBoolean(showImageBackground)

    fun getBackgroundUrl(): String? = backgroundUrl

    fun isShowImageBackground(): ObservableBoolean = showImage
}
