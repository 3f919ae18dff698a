package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.business.trophy.TrophyChild
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ChapterData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PreOrderData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList
import com.dorvoza.readawrite.dataaccess.webservice.mebapi.Book
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * An article as the web API lists it. Flags travel as 0/1; counts missing from a reply read as 0.
 * The chapter lists are filled only by the calls that return chapters with the article.
 * display_style names how a cartoon's pages are laid out (a DisplayStyle name).
 */
class ArticleData(
    @SerializedName("article_guid") val obriZa: String? = null,
    @SerializedName("article_name") val articleName: String? = null,
    @SerializedName("author_name") val authorName: String? = null,
    @SerializedName("author_guid") val authorGuid: String? = null,
    @SerializedName("author_trophy") val authorTrophy: TrophyChild? = null,
    @SerializedName("user_id_publisher") val userIdPublisher: String? = null,
    @SerializedName("publisher_name") val publisherName: String? = null,
    @SerializedName("publisher_thumbnail_path") val publisherThumbnailPath: String? = null,
    @SerializedName("publisher_thumbnail_edition") val publisherThumbnailEdition: Int? = null,
    @SerializedName("publisher") val publisher: PublisherData? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("category_name_2") val categoryName2: String? = null,
    @SerializedName("category_group_id") val categoryGroupId: Int? = null,
    @SerializedName("article_species") val articleSpecies: String? = null,
    @SerializedName("article_type") val articleType: String? = null,
    @SerializedName("article_synopsis") val articleSynopsis: String? = null,
    @SerializedName("display_style") val displayStyle: String? = null,
    @SerializedName("thumbnail_path") val thumbnailPath: String? = null,
    @SerializedName("thumbnail_large_path") val thumbnailLargePath: String? = null,
    @SerializedName("article_detail_cover_url") val articleDetailCoverUrl: String? = null,
    @SerializedName("unpromoted_cover_image") val unpromotedCoverImage: Int? = null,
    @SerializedName("article_content_thumbnail_edition") val articleContentThumbnailEdition: Int? = null,
    @SerializedName("chapter_count") val chapterCount: Int? = null,
    @SerializedName("view_count") val viewCount: Int? = null,
    @SerializedName("rating_count") val ratingCount: Int? = null,
    @SerializedName("favorite_count") val favoriteCount: Int? = null,
    @SerializedName("comment_count") val commentCount: Int? = null,
    @SerializedName("content_rating") val contentRating: Int? = null,
    @SerializedName("is_end") val isEnd: Int? = null,
    @SerializedName("is_hide_rating") val isHideRating: Int? = null,
    @SerializedName("is_collaboration") val isCollaboration: Int? = null,
    @SerializedName("is_fanfic") val isFanFic: Int? = null,
    @SerializedName("is_published") val isPublished: Int? = null,
    @SerializedName("is_allow_comment") val isAllowComment: Int? = null,
    @SerializedName("is_allow_sticker_comment") val isAllowStickerComment: Int? = null,
    @SerializedName("is_allow_anonymous_comment") val isAllowAnonymousComment: Int? = null,
    @SerializedName("is_allow_copy_content") val isAllowCopyContent: Int? = null,
    @SerializedName("is_content_image_censored") val isContentImageCensored: Int? = null,
    @SerializedName("first_published_date") val firstPublishedDate: Date? = null,
    @SerializedName("edit_date") val editDate: Date? = null,
    @SerializedName("content_edit_date") val contentEditDate: Date? = null,
    @SerializedName("latest_reading_chapter_guid") val latestReadingChapterGuid: String? = null,
    @SerializedName("tag_list") val tagList: List<TagData>? = null,
    @SerializedName("collaborator_list") val collaboratorList: List<UserSearchCollaborationList.UserCollaboratorData>? = null,
    @SerializedName("chapter_list") val chapterList: List<ChapterData>? = null,
    @SerializedName("create_chapter_list") val createChapterList: List<ChapterData>? = null,
    @SerializedName("update_chapter_list") val updateChapterList: List<ChapterData>? = null,
    /** The e-book of the article on the book store, and its seller page; none when not sold. */
    @SerializedName("meb_book") val mebBook: Book? = null,
    @SerializedName("meb_book_seller_link") val mebBookSellerLink: String? = null,
    /** The page of the article's published paper book, and its pre-orders (empty when none). */
    @SerializedName("published_article_url") val publishedArticleUrl: String? = null,
    @SerializedName("pre_order_list") val preOrderList: List<PreOrderData>? = null
) {
    /**
     * The publisher account of the article: its id and the user id behind it.
     */
    class PublisherData(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("user_id") val userId: Int? = null
    )
}
