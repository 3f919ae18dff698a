package app.event

/**
 * Rewrites the HTML of chapter text before the reader shows it.
 */
object ContentImageHelper {

    private val imageSource = Regex("(<img[^>]*\\ssrc=\")([^\"]*)(\")", RegexOption.IGNORE_CASE)
    private val srcSet = Regex("\\ssrcset=\"[^\"]*\"", RegexOption.IGNORE_CASE)
    private val colorStyle = Regex("(?<![-\\w])(background-color|background|color)\\s*:\\s*[^;\"]*;?", RegexOption.IGNORE_CASE)

    /** Every image shows [placeholder] instead of its own source. */
    @JvmStatic
    fun replaceImageSource(content: String, placeholder: String): String =
        content.replace(imageSource) { it.groupValues[1] + placeholder + it.groupValues[3] }

    /** Drops the alternative sources of images, so only the src set above is loaded. */
    @JvmStatic
    fun finalizeImageSource(content: String): String = content.replace(srcSet, "")

    /**
     * Removes the text and background colours written into the content, so a dark reading theme's
     * own colours apply.
     */
    @JvmStatic
    fun replaceForegroundAndBackground(content: String): String = content.replace(colorStyle, "")
}
