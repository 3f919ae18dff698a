package app.reader.link

/**
 * What a tap on formatted content text asks for: a chapter link, an outside link or url, an image,
 * an author name, a tagged piece of content, a page or a row to move to, or a message to show.
 * Each screen handles the taps it offers; the others do nothing.
 */
interface ContentFormatter {
    fun scrollToItem(index: Int) {}

    fun onChapterLinkClick(text: String?) {}

    fun onExternalLinkClick(text: String?) {}

    fun onUrlClick(url: String?) {}

    fun onImageClick(textUrl: String?) {}

    fun onAuthorNameClick(s: String?) {}

    fun onContentClick(s: String?) {}

    fun onPageIndexSelected(i: Int) {}

    fun onShowMessage(message: String) {}

    fun onErrorMessage(errorMessageResId: Int) {}
}
