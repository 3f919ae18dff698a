/*
 * Holds the text, optional image and group fields for an article's author info row.
 */
package app.article

data class ArticleAuthorInfoViewModel(
    val titleInfo: String,
    val firstInfo: String,
    val secondInfo: String,
    val isFollowButton: Boolean, //按鈕
    val secondImageUrl: String? = null,
    val groupWriting: String? = null,
) {

    /**
     * Each state is its own instance, and both exist only when isFollowButton is true; otherwise
     * both are null.
     */
    val followState = if (isFollowButton) FollowStatusViewModel() else null
    val secondFollowState = if (isFollowButton) FollowStatusViewModel() else null


}
