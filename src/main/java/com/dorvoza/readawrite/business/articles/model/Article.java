/*
 * Holds an article's data as plain fields, filled once by a constructor and changed afterwards
 * only through a few setters. The ArticleData and GetArticleInfoData constructors both go through
 * apply. apply turns the reply's nullable Integer fields into ints and booleans with orZero and
 * isOne, and its chapter lists into ArticleChapter lists with toChapters. Other constructors fill
 * only the fields their source carries and leave the rest at Java defaults or at the field
 * initializers. Derived getters such as getDisplayThumbnailPath, getArticleStatus and
 * getCollaboratorRequestCount compute their result from the stored fields on each call.
 */
package com.dorvoza.readawrite.business.articles.model;

import com.dorvoza.readawrite.business.trophy.TrophyChild;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleInfoData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An article of the store or of the user's shelf: what its pages, lists and the writer's side
 * show. obriZa is the article's guid. Built from the web API's ArticleData, or bare from a guid
 * when only the guid is known yet.
 */
public class Article {

    /**
     * Values of articleType that isSingleChapter and isNoChapter test; the match is exact and
     * case-sensitive.
     */
    public static final String TYPE_SINGLE_CHAPTER = "SINGLE_CHAPTER";
    public static final String TYPE_NO_CHAPTER = "NO_CHAPTER";

    private String obriZa;
    private String articleName;
    private String authorName;
    private String authorGuid;
    private TrophyChild authorTrophy;
    /**
     * Kept as a String, while Publisher holds its ids as Integer; apply fills the two from
     * separate reply fields.
     */
    private String userIdPublisher;
    private String publisherName;
    private String publisherThumbnailPath;
    private int publisherThumbnailEdition;
    private Publisher publisher;
    private int categoryId;
    private String categoryName;
    private String categoryName2;
    private int categoryGroupId;
    private String articleSpecies;
    private String articleType;
    private String articleSynopsis;
    private DisplayStyle displayStyle;
    private String thumbnailPath;
    private String thumbnailLargePath;
    private String articleDetailCoverUrl;
    /**
     * Starts as whatever fromTypeValue gives for null, the same value apply stores for a reply
     * without this field.
     */
    private UnPromotedCoverType unpromotedCoverImage = UnPromotedCoverType.fromTypeValue(null);
    private int articleContentThumbnailEdition;
    private int chapterCount;
    private int viewCountForSpecies;
    private int ratingCount;
    private int favoriteCount;
    private int commentCount;
    private int contentRating;
    private boolean isEnd;
    private boolean isHideRating;
    private boolean isCollaboration;
    private boolean isFanFic;
    private boolean isArticlePublished;
    /**
     * These three start true, so constructors that never call apply leave comments open; apply
     * sets them from the reply.
     */
    private boolean allowComment = true;
    private boolean allowStickerComment = true;
    private boolean allowAnonymousComment = true;
    private boolean isAllowCopyContent;
    private boolean isContentImageCensored;
    private Date firstPublishedDate;
    private Date editDate;
    private Date contentEditDate;
    private String latestReadingChapterGuid;
    /**
     * The lists stay null unless a reply or setter provides them, and the getters hand back the
     * same list objects.
     */
    private List<TagData> tag_list;
    private List<UserSearchCollaborationList.UserCollaboratorData> collaboratorList;
    private List<ArticleChapter> chapters;
    /**
     * No constructor fills allSellChapters; only setAllSellChapters does.
     */
    private List<ArticleChapter> allSellChapters;
    private List<ArticleChapter> createChapters;
    private List<ArticleChapter> updateChapters;
    /**
     * No constructor or apply touches these two; only their setters do.
     */
    private String collaboratorVerifyCode;
    private boolean enableCollaboratorInvite;

    /**
     * Only obriZa is set; every other field keeps its default or initializer.
     */
    public Article(String obriZa) {
        this.obriZa = obriZa;
    }

    /**
     * A stand-in article for a page that belongs to a publisher rather than to an article.
     */
    public Article(String obriZa, String userIdPublisher) {
        this.obriZa = obriZa;
        this.userIdPublisher = userIdPublisher;
    }

    public Article(String obriZa, String articleName, String thumbnailPath) {
        this.obriZa = obriZa;
        this.articleName = articleName;
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * apply returns at once for null data, which leaves every field at its default, obriZa
     * included.
     */
    public Article(ArticleData data) {
        apply(data);
    }

    /**
     * An article as the device's shelf table keeps it.
     */
    public Article(com.dorvoza.readawrite.dataaccess.localdb.SelsaNorDBRecord record) {
        // Only the fields the shelf record keeps are copied; counts, flags and lists stay at
        // defaults, so the comment flags stay true and chapters stays null.
        this.obriZa = record.article_guid;
        this.articleName = record.article_name;
        this.authorName = record.author_name;
        this.publisherName = record.publisher_name;
        this.articleSpecies = record.article_species;
        this.thumbnailPath = record.thumbnail_path;
        this.categoryId = record.category_id;
        this.categoryName = record.category_name;
        this.editDate = record.edit_date;
    }

    /**
     * The article of an info reply, with the chapters that came with it.
     */
    public Article(GetArticleInfoData data) {
        // A null article info makes apply return early, which leaves the article fields at
        // defaults; the chapter list is still read below.
        apply(data.getArticle_info());
        // Keeps chapters null, not empty, when the reply has no list, because toChapters turns
        // null into an empty list.
        if (data.getChapter_list() != null) {
            chapters = toChapters(data.getChapter_list());
        }
    }

    /**
     * An article known by its chapter list only, as the chapter list call returns it. userId is
     * the publisher the list was asked for; openCollaborationChapters 1 means the list holds the
     * chapters of the collaboration members too.
     */
    public Article(List<ChapterData> chapterList, String userId, int openCollaborationChapters) {
        this.userIdPublisher = userId;
        // Only exactly 1 counts; 0, 2 or any other number leaves isCollaboration false.
        this.isCollaboration = openCollaborationChapters == 1;
        this.chapters = toChapters(chapterList);
        // The count is the number of rows received, so a null or empty list gives 0.
        this.chapterCount = this.chapters.size();
        if (!this.chapters.isEmpty()) {
            // With no rows, obriZa stays null, since the guid can only come from a chapter.
            this.obriZa = chapterList.get(0).getArticle_guid();
        }
    }

    /**
     * Every scalar field is overwritten from data, even with null. chapters, createChapters and
     * updateChapters are set only for a non-null list and otherwise keep their current value.
     */
    private void apply(ArticleData data) {
        if (data == null) {
            return;
        }
        obriZa = data.getObriZa();
        articleName = data.getArticleName();
        authorName = data.getAuthorName();
        authorGuid = data.getAuthorGuid();
        authorTrophy = data.getAuthorTrophy();
        userIdPublisher = data.getUserIdPublisher();
        publisherName = data.getPublisherName();
        publisherThumbnailPath = data.getPublisherThumbnailPath();
        // A missing edition becomes 0, as do the other missing counts below.
        publisherThumbnailEdition = orZero(data.getPublisherThumbnailEdition());
        if (data.getPublisher() != null) {
            // publisher stays null when the reply has no publisher object; its id and userId may
            // still be null.
            publisher = new Publisher(data.getPublisher().getId(), data.getPublisher().getUserId());
        }
        categoryId = orZero(data.getCategoryId());
        categoryName = data.getCategoryName();
        categoryName2 = data.getCategoryName2();
        categoryGroupId = orZero(data.getCategoryGroupId());
        articleSpecies = data.getArticleSpecies();
        articleType = data.getArticleType();
        articleSynopsis = data.getArticleSynopsis();
        displayStyle = toDisplayStyle(data.getDisplayStyle());
        thumbnailPath = data.getThumbnailPath();
        thumbnailLargePath = data.getThumbnailLargePath();
        articleDetailCoverUrl = data.getArticleDetailCoverUrl();
        unpromotedCoverImage = UnPromotedCoverType.fromTypeValue(data.getUnpromotedCoverImage());
        articleContentThumbnailEdition = orZero(data.getArticleContentThumbnailEdition());
        chapterCount = orZero(data.getChapterCount());
        // The reply's view count is stored under the name viewCountForSpecies.
        viewCountForSpecies = orZero(data.getViewCount());
        ratingCount = orZero(data.getRatingCount());
        favoriteCount = orZero(data.getFavoriteCount());
        commentCount = orZero(data.getCommentCount());
        contentRating = orZero(data.getContentRating());
        // isOne gives true only for 1; null, 0 and any other number give false.
        isEnd = isOne(data.isEnd());
        isHideRating = isOne(data.isHideRating());
        isCollaboration = isOne(data.isCollaboration());
        isFanFic = isOne(data.isFanFic());
        isArticlePublished = isOne(data.isPublished());
        // Comments are open unless the reply says otherwise.
        allowComment = data.isAllowComment() == null || data.isAllowComment() == 1;
        // Unlike the isOne flags, null means allowed here: null or 1 gives true, and 0 or any
        // other value gives false.
        allowStickerComment = data.isAllowStickerComment() == null || data.isAllowStickerComment() == 1;
        allowAnonymousComment = data.isAllowAnonymousComment() == null || data.isAllowAnonymousComment() == 1;
        isAllowCopyContent = isOne(data.isAllowCopyContent());
        isContentImageCensored = isOne(data.isContentImageCensored());
        firstPublishedDate = data.getFirstPublishedDate();
        editDate = data.getEditDate();
        contentEditDate = data.getContentEditDate();
        latestReadingChapterGuid = data.getLatestReadingChapterGuid();
        tag_list = data.getTagList();
        collaboratorList = data.getCollaboratorList();
        if (data.getChapterList() != null) {
            chapters = toChapters(data.getChapterList());
        }
        if (data.getCreateChapterList() != null) {
            createChapters = toChapters(data.getCreateChapterList());
        }
        if (data.getUpdateChapterList() != null) {
            updateChapters = toChapters(data.getUpdateChapterList());
        }
    }

    /**
     * Maps each ChapterData to a new ArticleChapter, keeping the order; a null list gives an empty
     * list, never null.
     */
    private static List<ArticleChapter> toChapters(List<ChapterData> list) {
        List<ArticleChapter> result = new ArrayList<>();
        if (list != null) {
            for (ChapterData chapterData : list) {
                result.add(new ArticleChapter(chapterData));
            }
        }
        return result;
    }

    /**
     * The layout a reply names; null for none or a name this version does not know.
     */
    private static DisplayStyle toDisplayStyle(String name) {
        if (name == null) {
            return null;
        }
        // valueOf needs the exact constant name, so "normal" does not match NORMAL and gives null.
        try {
            return DisplayStyle.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int orZero(Integer value) {
        return value == null ? 0 : value;
    }

    private static boolean isOne(Integer value) {
        return value != null && value == 1;
    }

    public String getObriZa() {
        return obriZa;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public TrophyChild getAuthorTrophy() {
        return authorTrophy;
    }

    public String getUserIdPublisher() {
        return userIdPublisher;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherThumbnailPath() {
        return publisherThumbnailPath;
    }

    public int getPublisherThumbnailEdition() {
        return publisherThumbnailEdition;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryName2() {
        return categoryName2;
    }

    public int getCategoryGroupId() {
        return categoryGroupId;
    }

    public String getArticleSpecies() {
        return articleSpecies;
    }

    public void setArticleSpecies(String articleSpecies) {
        this.articleSpecies = articleSpecies;
    }

    public String getArticleType() {
        return articleType;
    }

    public boolean isSingleChapter() {
        // The constant comes first in equals, so a null articleType gives false instead of
        // throwing.
        return TYPE_SINGLE_CHAPTER.equals(articleType);
    }

    public boolean isNoChapter() {
        return TYPE_NO_CHAPTER.equals(articleType);
    }

    /**
     * A chat novel.
     */
    public boolean isBrabeRio() {
        // Matches the constant name CHAT exactly; a null articleSpecies gives false.
        return ArticleSpecies.CHAT.name().equals(articleSpecies);
    }

    public boolean isCartoon() {
        return ArticleSpecies.CARTOON.name().equals(articleSpecies);
    }

    public String getArticleSynopsis() {
        return articleSynopsis;
    }

    /**
     * How a cartoon's pages are laid out; null when the reply does not say.
     */
    public DisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getThumbnailLargePath() {
        return thumbnailLargePath;
    }

    public String getArticleDetailCoverUrl() {
        return articleDetailCoverUrl;
    }

    /**
     * The cover to show: the large one on wide layouts when there is one, the normal one
     * otherwise; "" when the article has no cover.
     */
    public String getDisplayThumbnailPath(boolean isWebLayout) {
        // An empty large path counts as missing, so a web layout then falls back to thumbnailPath
        // as well.
        if (isWebLayout && thumbnailLargePath != null && !thumbnailLargePath.isEmpty()) {
            return thumbnailLargePath;
        }
        // A null thumbnailPath becomes "", so callers always get a non-null string.
        return thumbnailPath == null ? "" : thumbnailPath;
    }

    public UnPromotedCoverType getUnpromotedCoverImage() {
        return unpromotedCoverImage;
    }

    public int getArticleContentThumbnailEdition() {
        return articleContentThumbnailEdition;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getViewCountForSpecies() {
        return viewCountForSpecies;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    /**
     * Only this field changes; no other count is updated with it.
     */
    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * The age rating of the content; 5 and above is for adults.
     */
    public int getContentRating() {
        return contentRating;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isHideRating() {
        return isHideRating;
    }

    public boolean isCollaboration() {
        return isCollaboration;
    }

    public boolean isFanFic() {
        return isFanFic;
    }

    public boolean isArticlePublished() {
        return isArticlePublished;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public boolean isAllowStickerComment() {
        return allowStickerComment;
    }

    /**
     * Sets the field that isAllowStickerComment reads, even though the names differ.
     */
    public void setAllowStickerInComment(boolean allow) {
        this.allowStickerComment = allow;
    }

    public boolean isAllowAnonymousComment() {
        return allowAnonymousComment;
    }

    public void setAllowAnonymousComment(boolean allow) {
        this.allowAnonymousComment = allow;
    }

    public boolean isAllowCopyContent() {
        return isAllowCopyContent;
    }

    public boolean isContentImageCensored() {
        return isContentImageCensored;
    }

    public Date getFirstPublishedDate() {
        return firstPublishedDate;
    }

    public Date getEditDate() {
        return editDate;
    }

    public Date getContentEditDate() {
        return contentEditDate;
    }

    public String getLatestReadingChapterGuid() {
        return latestReadingChapterGuid;
    }

    public List<TagData> getTag_list() {
        return tag_list;
    }

    public List<UserSearchCollaborationList.UserCollaboratorData> getCollaboratorList() {
        return collaboratorList;
    }

    public void setChapters(List<ArticleChapter> chapters) {
        this.chapters = chapters;
    }

    /** 2 for a published work, 1 for an unpublished one. */
    public int getArticleStatus() {
        // Only the published flag is encoded, so any article that is not published reports 1.
        return isArticlePublished ? 2 : 1;
    }

    public void setArticleStatus(int status) {
        // Only 2 publishes; for example, setArticleStatus(3) leaves getArticleStatus returning 1.
        isArticlePublished = status == 2;
    }

    public void setFirstPublishedDate(Date date) {
        firstPublishedDate = date;
    }

    /** A single-chapter work whose one chapter asks for the work's details when edited. */
    public boolean isShouldShowEditDetailForSingleChapter() {
        // Reads only the first chapter. It is false for any other article type and for a null or
        // empty chapters list; otherwise it is true while that chapter has no first published
        // date.
        return isSingleChapter() && chapters != null && !chapters.isEmpty()
                && chapters.get(0).isShouldShowEditNovelDetail();
    }

    /**
     * Null when no reply or setter supplied a list. The list is returned as held, so a caller's
     * changes to it change this article's list.
     */
    public List<ArticleChapter> getChapters() {
        return chapters;
    }

    /**
     * Every chapter for sale, once loaded; null until then.
     */
    public List<ArticleChapter> getAllSellChapters() {
        return allSellChapters;
    }

    public void setAllSellChapters(List<ArticleChapter> allSellChapters) {
        this.allSellChapters = allSellChapters;
    }

    /**
     * Chapters added since the user last looked, newest first.
     */
    public List<ArticleChapter> getCreateChapters() {
        return createChapters;
    }

    /**
     * Chapters changed since the user last looked, newest first.
     */
    public List<ArticleChapter> getUpdateChapters() {
        return updateChapters;
    }

    public String getCollaboratorVerifyCode() {
        return collaboratorVerifyCode;
    }

    public void setCollaboratorVerifyCode(String collaboratorVerifyCode) {
        this.collaboratorVerifyCode = collaboratorVerifyCode;
    }

    /** The collaborators invited who have not answered yet (status WAIT). */
    public int getCollaboratorRequestCount() {
        // Counts entries whose status equals WAIT's code; a null list or a null status adds
        // nothing. For example, entries with statuses WAIT, null and another code give 1.
        int count = 0;
        if (collaboratorList != null) {
            for (UserSearchCollaborationList.UserCollaboratorData collaborator : collaboratorList) {
                Integer status = collaborator.getCollaboratorStatus();
                if (status != null && status == UserSearchCollaborationList.UserCollaboratorStatus.WAIT.getStatusCode()) count++;
            }
        }
        return count;
    }

    public boolean isEnableCollaboratorInvite() {
        return enableCollaboratorInvite;
    }

    public void setEnableCollaboratorInvite(boolean enableCollaboratorInvite) {
        this.enableCollaboratorInvite = enableCollaboratorInvite;
    }

    /**
     * The publisher account: its id and the user id behind it.
     */
    public static class Publisher {
        /**
         * Either id may be null; the constructor does not check them.
         */
        private final Integer id;
        private final Integer userId;

        public Publisher(Integer id, Integer userId) {
            this.id = id;
            this.userId = userId;
        }

        public Integer getId() {
            return id;
        }

        public Integer getUserId() {
            return userId;
        }

        /** The publisher as the comment lists name a page's owner: the user id behind it. */
        public Integer getPublisherId() {
            // Returns userId, not id: for Publisher(7, 42) this gives 42, the same as getUserId.
            return userId;
        }
    }
}
