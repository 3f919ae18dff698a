/*
 * Lists two kinds of article image, passed to MelriDorView.selectImage.
 */
package app.melridor

enum class ArticleImageType {
    ARTICLE_IMAGE,
    PUBLISHED_ARTICLE_IMAGE
}
