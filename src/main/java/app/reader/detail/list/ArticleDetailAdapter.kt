package app.reader.detail.list

import base.BindingAdapter

/**
 * The rows of the article detail list (header, info, chapters, related, comments), bound with
 * the screen's presenter. screenWidth is the width in pixels rows size their images by.
 */
class ArticleDetailAdapter(presenter: Any?, val screenWidth: Int) : BindingAdapter(presenter)
