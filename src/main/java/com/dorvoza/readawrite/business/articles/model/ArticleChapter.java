package com.dorvoza.readawrite.business.articles.model;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetChapterInfoData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList;

import java.util.Date;
import java.util.List;

/**
 * A chapter of an article, as its lists, the reader and the writer's side show it. Built from the
 * web API's ChapterData (chapter lists and the sell list) or GetChapterInfoData (one chapter's
 * info), or bare from a guid when only that is known. status is the publishing state (see the
 * STATUS_ constants); bahtPrice is 0 for a free chapter.
 */
public class ArticleChapter {

    /** Written but not published. */
    public static final int STATUS_NOT_PUBLISHED = 0;
    /** Published, readable by everyone. */
    public static final int STATUS_PUBLISHED = 1;
    /** Sent for review, waiting for the staff. */
    public static final int STATUS_PENDING = 2;
    /** Hidden by its writer: locked for readers who have not opened it before. */
    public static final int STATUS_RESTRICTED = 3;
    /** Frozen by the staff: nobody may open or edit it. */
    public static final int STATUS_FREEZE = 4;

    /** Edit types of {@link #getEditType(String)}: which editor opens the chapter. */
    public static final int EDIT_TYPE_CHAT = 1;
    public static final int EDIT_TYPE_WEB_EDITOR = 2;
    public static final int EDIT_TYPE_CARTOON = 3;
    public static final int EDIT_TYPE_WEBSITE = 4;

    /**
     * Whether a scheduled price is set: ACTIVE while it runs, INACTIVE when set but not running,
     * NONE when there is none.
     */
    public enum SchedulePricingEnableType {
        NONE,
        ACTIVE,
        INACTIVE
    }

    private String obriZa;
    private String previousChapterGuid;
    private String nextChapterGuid;
    private boolean contentImageCensored;
    private String chapterGuid;
    private String chapterTitle;
    private String chapterSubtitle;
    private int chapterOrder;
    private String articleName;
    private String articleSpecies;
    private String authorName;
    private String userIdPublisher;
    private String publisherName;
    private String publisherThumbnailPath;
    private boolean collaboration;
    private List<UserSearchCollaborationList.UserCollaboratorData> collaboratorList;
    private double bahtPrice;
    private boolean flexiblePricingEnable;
    private String flexiblePricingDescription;
    private SchedulePricingEnableType schedulePricingEnable = SchedulePricingEnableType.NONE;
    private Date schedulePricingStartDatetime;
    private Date schedulePricingEndDatetime;
    private Float scheduleBahtPrice;
    private float scheduleOriginalBahtPrice;
    private int status = STATUS_NOT_PUBLISHED;
    private Boolean hasDraft;
    /** Set once the chapter list is loaded: the device holds a draft newer than the server's copy. */
    public boolean hasNewerDraftInLocal;
    private Date releaseDate;
    private boolean showReleaseTime = true;
    private Date firstPublishedDate;
    private int wordCount;
    private long viewCount;
    private int commentCount;
    private int changeLog;
    private Date editDate;
    private Date contentEditDate;
    private String thumbnailPath;
    private UnPromotedCoverType unPromotedCoverType = UnPromotedCoverType.fromTypeValue(null);
    private int articleContentThumbnailEdition;
    private int chapterContentThumbnailEdition;
    private DisplayStyle displayStyle;
    private boolean allowComment = true;
    private boolean allowCommentSticker = true;
    private boolean allowAnonymousComment = true;
    private boolean hideRating;
    private boolean allowCopyContent;
    private boolean userAccess = true;
    private String lockerDisplayName;
    private boolean canEditChapterPrice = true;

    /**
     * A chapter known by its article and guid only, as a comment page opens it.
     */
    public ArticleChapter(String obriZa, String chapterGuid) {
        this.obriZa = obriZa;
        this.chapterGuid = chapterGuid;
    }

    /**
     * A chapter carrying a price picked for it, with the guid and title it is shown by.
     */
    public ArticleChapter(String chapterGuid, String chapterTitle, double bahtPrice) {
        this.chapterGuid = chapterGuid;
        this.chapterTitle = chapterTitle;
        this.bahtPrice = bahtPrice;
    }

    /**
     * A chapter of a chapter list or of the sell list.
     */
    public ArticleChapter(ChapterData data) {
        obriZa = data.getArticle_guid();
        chapterGuid = data.getChapter_guid();
        chapterTitle = data.getChapter_title();
        chapterSubtitle = data.getChapter_subtitle();
        chapterOrder = orZero(data.getChapter_order());
        articleName = data.getArticle_name();
        articleSpecies = data.getArticle_species();
        bahtPrice = data.getBaht_price() == null ? 0.0 : data.getBaht_price();
        status = orZero(data.getStatus());
        wordCount = orZero(data.getWord_count());
        viewCount = orZero(data.getView_count());
        changeLog = orZero(data.getChange_log());
        userIdPublisher = data.getUser_id_publisher();
        collaboration = isOne(data.is_collaboration());
        thumbnailPath = data.getChapter_thumbnail_path();
        editDate = data.getEdit_date();
        contentEditDate = data.getContent_edit_date();
        releaseDate = data.getRelease_date();
        if (status == STATUS_PUBLISHED) {
            firstPublishedDate = editDate;
        }
    }

    /**
     * A chapter from its info reply, with the article it belongs to and when it comes out.
     */
    public ArticleChapter(GetChapterInfoData data) {
        obriZa = data.getArticle_guid();
        chapterGuid = data.getChapter_guid();
        chapterTitle = data.getChapter_title();
        chapterSubtitle = data.getChapter_subtitle();
        chapterOrder = orZero(data.getChapter_order());
        articleName = data.getArticle_name();
        articleSpecies = data.getArticle_species();
        authorName = data.getAuthor_name();
        bahtPrice = data.getBaht_price() == null ? 0.0 : data.getBaht_price();
        status = orZero(data.getStatus());
        wordCount = orZero(data.getWord_count());
        userIdPublisher = data.getUser_id_publisher();
        // The info reply names the chapter's writer by author_name alone.
        publisherName = data.getAuthor_name();
        collaboration = isOne(data.is_collaboration());
        editDate = data.getEdit_date();
        contentEditDate = data.getContent_edit_date();
        releaseDate = data.getRelease_datetime();
        showReleaseTime = data.is_show_release_time() == null || isOne(data.is_show_release_time());
        if (status == STATUS_PUBLISHED) {
            firstPublishedDate = editDate;
        }
        previousChapterGuid = data.getPrevious_chapter_guid();
        nextChapterGuid = data.getNext_chapter_guid();
        contentImageCensored = isOne(data.is_content_image_censored());
    }

    private ArticleChapter(ArticleChapter other) {
        previousChapterGuid = other.previousChapterGuid;
        nextChapterGuid = other.nextChapterGuid;
        contentImageCensored = other.contentImageCensored;
        obriZa = other.obriZa;
        chapterGuid = other.chapterGuid;
        chapterTitle = other.chapterTitle;
        chapterSubtitle = other.chapterSubtitle;
        chapterOrder = other.chapterOrder;
        articleName = other.articleName;
        articleSpecies = other.articleSpecies;
        authorName = other.authorName;
        userIdPublisher = other.userIdPublisher;
        publisherName = other.publisherName;
        publisherThumbnailPath = other.publisherThumbnailPath;
        collaboration = other.collaboration;
        collaboratorList = other.collaboratorList;
        bahtPrice = other.bahtPrice;
        flexiblePricingEnable = other.flexiblePricingEnable;
        flexiblePricingDescription = other.flexiblePricingDescription;
        schedulePricingEnable = other.schedulePricingEnable;
        schedulePricingStartDatetime = other.schedulePricingStartDatetime;
        schedulePricingEndDatetime = other.schedulePricingEndDatetime;
        scheduleBahtPrice = other.scheduleBahtPrice;
        scheduleOriginalBahtPrice = other.scheduleOriginalBahtPrice;
        status = other.status;
        hasDraft = other.hasDraft;
        hasNewerDraftInLocal = other.hasNewerDraftInLocal;
        releaseDate = other.releaseDate;
        showReleaseTime = other.showReleaseTime;
        firstPublishedDate = other.firstPublishedDate;
        wordCount = other.wordCount;
        viewCount = other.viewCount;
        commentCount = other.commentCount;
        changeLog = other.changeLog;
        editDate = other.editDate;
        contentEditDate = other.contentEditDate;
        thumbnailPath = other.thumbnailPath;
        unPromotedCoverType = other.unPromotedCoverType;
        articleContentThumbnailEdition = other.articleContentThumbnailEdition;
        chapterContentThumbnailEdition = other.chapterContentThumbnailEdition;
        displayStyle = other.displayStyle;
        allowComment = other.allowComment;
        allowCommentSticker = other.allowCommentSticker;
        allowAnonymousComment = other.allowAnonymousComment;
        hideRating = other.hideRating;
        allowCopyContent = other.allowCopyContent;
        userAccess = other.userAccess;
        lockerDisplayName = other.lockerDisplayName;
        canEditChapterPrice = other.canEditChapterPrice;
    }

    /**
     * A separate chapter with the same values, so a list row can be changed without touching the
     * loaded one.
     */
    public ArticleChapter copy() {
        return new ArticleChapter(this);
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

    public String getChapterGuid() {
        return chapterGuid;
    }

    /** The chapter before this one in the article; null or empty for the first. */
    public String getPreviousChapterGuid() {
        return previousChapterGuid;
    }

    /** The chapter after this one in the article; null or empty for the last. */
    public String getNextChapterGuid() {
        return nextChapterGuid;
    }

    /** True when the server marks the chapter's pictures as censored. */
    public boolean isContentImageCensored() {
        return contentImageCensored;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getChapterSubtitle() {
        return chapterSubtitle;
    }

    /**
     * The name a list shows: the title, then the subtitle when there is one.
     */
    public String getDisplayChapterName() {
        String title = chapterTitle == null ? "" : chapterTitle;
        if (chapterSubtitle == null || chapterSubtitle.trim().isEmpty()) {
            return title;
        }
        return title.isEmpty() ? chapterSubtitle : title + " " + chapterSubtitle;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getArticleSpecies() {
        return articleSpecies;
    }

    public String getAuthorName() {
        return authorName;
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

    public boolean isCollaboration() {
        return collaboration;
    }

    /** The collaborators of the chapter's article; null when not loaded. */
    public List<UserSearchCollaborationList.UserCollaboratorData> getCollaboratorList() {
        return collaboratorList;
    }

    // ── price ──

    public double getBahtPrice() {
        return bahtPrice;
    }

    /** The whole-baht price a writer picked for the chapter. */
    public void setBahtPrice(int bahtPrice) {
        this.bahtPrice = bahtPrice;
    }

    public boolean isFree() {
        return bahtPrice <= 0.0;
    }

    /** The price in whole baht, decimals dropped: 12.9 shows "12". */
    public String getDisplayBahtPrice() {
        return String.valueOf((int) bahtPrice);
    }

    /** Whether readers may pay what they like, from the price upward. */
    public boolean isFlexiblePricingEnable() {
        return flexiblePricingEnable;
    }

    public void setFlexiblePricingEnable(boolean flexiblePricingEnable) {
        this.flexiblePricingEnable = flexiblePricingEnable;
    }

    /** The writer's words shown with the flexible price. */
    public String getFlexiblePricingDescription() {
        return flexiblePricingDescription;
    }

    public void setFlexiblePricingDescription(String flexiblePricingDescription) {
        this.flexiblePricingDescription = flexiblePricingDescription;
    }

    /** Whether a scheduled price is set and running; read as isSchedulePricingEnable. */
    public SchedulePricingEnableType getIsSchedulePricingEnable() {
        return schedulePricingEnable;
    }

    public Date getSchedulePricingStartDatetime() {
        return schedulePricingStartDatetime;
    }

    public Date getSchedulePricingEndDatetime() {
        return schedulePricingEndDatetime;
    }

    /** The scheduled price as one value: the price it changes to and when; empty when none is set. */
    public SchedulePrice getSchedulePriceModel() {
        if (scheduleBahtPrice == null) return new SchedulePrice(null, null);
        return new SchedulePrice(Math.round(scheduleBahtPrice), schedulePricingStartDatetime);
    }

    /** The scheduled price; null when none is set. */
    public Float getScheduleBahtPrice() {
        return scheduleBahtPrice;
    }

    /** The price before the scheduled one: the chapter's own price unless set apart. */
    public float getScheduleOriginalBahtPrice() {
        return scheduleBahtPrice == null && scheduleOriginalBahtPrice == 0f
                ? (float) bahtPrice : scheduleOriginalBahtPrice;
    }

    /** Whether the writer may change the price of this chapter (not while frozen). */
    public boolean isCanEditChapterPrice() {
        return canEditChapterPrice && !isStatusFreeze();
    }

    // ── status ──

    public int getStatus() {
        return status;
    }

    public boolean isStatusPublished() {
        return status == STATUS_PUBLISHED;
    }

    public boolean isStatusUnpublished() {
        return status == STATUS_NOT_PUBLISHED;
    }

    public boolean isStatusPending() {
        return status == STATUS_PENDING;
    }

    public boolean isStatusRestricted() {
        return status == STATUS_RESTRICTED;
    }

    public boolean isStatusFreeze() {
        return status == STATUS_FREEZE;
    }

    public void setStatusToDisabled() {
        status = STATUS_RESTRICTED;
    }

    public void setStatusToNotPublished() {
        status = STATUS_NOT_PUBLISHED;
    }

    /** Published from its last draft: nothing newer waits. */
    public void setStatusToPublished() {
        status = STATUS_PUBLISHED;
        hasDraft = false;
        if (firstPublishedDate == null) {
            firstPublishedDate = new Date();
        }
    }

    /** Published, with a draft kept beside the published copy. */
    public void setStatusToPublishedHasDraft() {
        status = STATUS_PUBLISHED;
        hasDraft = true;
        if (firstPublishedDate == null) {
            firstPublishedDate = new Date();
        }
    }

    /** Whether the server keeps a draft of this chapter; null when not known. */
    public Boolean getHasDraft() {
        return hasDraft;
    }

    public void setHasDraft(Boolean hasDraft) {
        this.hasDraft = hasDraft;
    }

    /**
     * A published chapter with a draft on the server may be published again from the older
     * draft when no newer one is on the device.
     */
    public boolean isCanPublishWithOldDraft() {
        return isStatusPublished() && Boolean.TRUE.equals(hasDraft) && !hasNewerDraftInLocal;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    /** Whether a release time is set and shown. */
    public boolean hasReleaseTime() {
        return releaseDate != null && showReleaseTime;
    }

    /** A chapter that is not out yet but has its release date set. */
    public boolean isComingSoonChapter() {
        return releaseDate != null && !isStatusPublished();
    }

    /** A chapter a reader goes past without a stop: free and neither locked nor coming soon. */
    public boolean isPassableChapter() {
        return isFree() && !isStatusRestricted() && !isComingSoonChapter();
    }

    public Date getFirstPublishedDate() {
        return firstPublishedDate;
    }

    public void setFirstPublishedDate(Date firstPublishedDate) {
        this.firstPublishedDate = firstPublishedDate;
    }

    public boolean isHasFirstPublishDate() {
        return firstPublishedDate != null;
    }

    /** The editor asks for the story's details first only while the chapter was never published. */
    public boolean isShouldShowEditNovelDetail() {
        return !isHasFirstPublishDate();
    }

    // ── counts and dates ──

    public int getWordCount() {
        return wordCount;
    }

    public long getViewCount() {
        return viewCount;
    }

    /** The view count a row shows: none while the row is not enabled. */
    public long getViewCount(boolean enabled) {
        return enabled ? viewCount : 0L;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /** How the chapter changed since the user last looked (the server's change_log). */
    public int getChangeLog() {
        return changeLog;
    }

    public Date getEditDate() {
        return editDate;
    }

    public Date getContentEditDate() {
        return contentEditDate;
    }

    // ── content kind ──

    private ArticleSpecies species(String fallback) {
        ArticleSpecies value = ArticleSpecies.fromName(articleSpecies);
        return value != null ? value : ArticleSpecies.fromName(fallback);
    }

    /** A chapter of chat messages: a chapter of a chat novel. */
    public boolean isChatMessages() {
        return species(null) == ArticleSpecies.CHAT;
    }

    /** A chapter of prose: a chapter of a novel or of an essay. */
    public boolean isNormalNovelChapter() {
        ArticleSpecies value = species(null);
        return value == ArticleSpecies.FICTION || value == ArticleSpecies.NONFICTION;
    }

    public boolean isCartoon() {
        return species(null) == ArticleSpecies.CARTOON;
    }

    /**
     * Which editor opens the chapter, by its own kind or else by the article's
     * (articleSpecies): EDIT_TYPE_CHAT, EDIT_TYPE_WEB_EDITOR, EDIT_TYPE_CARTOON, or
     * EDIT_TYPE_WEBSITE for a kind the app does not edit.
     */
    public int getEditType(String articleSpecies) {
        ArticleSpecies value = species(articleSpecies);
        if (value == ArticleSpecies.CHAT) {
            return EDIT_TYPE_CHAT;
        }
        if (value == ArticleSpecies.FICTION || value == ArticleSpecies.NONFICTION) {
            return EDIT_TYPE_WEB_EDITOR;
        }
        if (value == ArticleSpecies.CARTOON) {
            return EDIT_TYPE_CARTOON;
        }
        return EDIT_TYPE_WEBSITE;
    }

    /** How a cartoon chapter's pages are laid out; NORMAL when not known. */
    public DisplayStyle getDisplayStyle() {
        return displayStyle == null ? DisplayStyle.NORMAL : displayStyle;
    }

    // ── cover ──

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /** The chapter's own small cover, as the server keeps it; "" when it has none. */
    public String getUsingImageUrl() {
        if (thumbnailPath == null || thumbnailPath.isEmpty()) {
            return "";
        }
        return thumbnailPath + "small.gif?" + chapterContentThumbnailEdition;
    }

    /**
     * The small cover to load: the placeholder in place of a cover that is not promoted, unless
     * showAllCover asks for every cover as it is.
     */
    public String getCoverImageUrlSmall(boolean showAllCover) {
        if (!showAllCover && unPromotedCoverType == UnPromotedCoverType.HIDE_COVER) {
            return unPromotedCoverType.getUrl();
        }
        return getUsingImageUrl();
    }

    public UnPromotedCoverType getUnPromotedCoverType() {
        return unPromotedCoverType;
    }

    /** The same as getUnPromotedCoverType, by the name the article uses. */
    public UnPromotedCoverType getUnpromotedCoverImage() {
        return unPromotedCoverType;
    }

    public int getArticleContentThumbnailEdition() {
        return articleContentThumbnailEdition;
    }

    public int getChapterContentThumbnailEdition() {
        return chapterContentThumbnailEdition;
    }

    // ── comments and access ──

    public boolean isAllowComment() {
        return allowComment;
    }

    public boolean isAllowCommentSticker() {
        return allowCommentSticker;
    }

    public boolean isAllowAnonymousComment() {
        return allowAnonymousComment;
    }

    public boolean isHideRating() {
        return hideRating;
    }

    public boolean isAllowCopyContent() {
        return allowCopyContent;
    }

    /** Whether the user may edit the chapter now: false while a collaborator holds it. */
    public boolean getUserAccess() {
        return userAccess;
    }

    /** Who holds the chapter when the user may not edit it. */
    public String getLockerDisplayName() {
        return lockerDisplayName;
    }
}
