/*
 * Keeps one bookmarked chapter in a single shape, filled by whichever constructor matches the
 * source: the local database record sets every field, while the server's bookmark data sets only
 * the guids, names, species, thumbnail, titles and a date. Fields the server constructor skips
 * keep Java's defaults, so callers must expect null strings and dates, and zero counts and
 * ratings, on bookmarks built from server data. The getters only read the fields back.
 */
package app.model;

import com.dorvoza.readawrite.dataaccess.localdb.MyBookmarkDBRecord;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.BookmarkChapterData;

import java.util.Date;

/**
 * A bookmarked chapter with the article it belongs to, as the bookmark cache keeps it: read from
 * the local table or from the server's bookmark list.
 */
public class ChapterBookmark {

    /**
     * The only final field, so each constructor must assign it or the class will not compile.
     */
    private final String chapterGuid;
    /**
     * Filled from the record's field of the same name or, for server data, from the article guid.
     */
    private String obriZa;
    private String articleName;
    private String articleSpecies;
    private String articleThumbnailPath;
    private String authorGuid;
    private String authorName;
    /**
     * Stays 0 for a bookmark built from server data, as do the other int counts below.
     */
    private int categoryId;
    private String categoryName;
    private String chapterSubtitle;
    private String chapterTitle;
    private int commentCount;
    /**
     * Holds the record's edit date, or the bookmark date when built from server data, so its
     * meaning depends on the constructor used.
     */
    private Date editDate;
    private Date firstPublishedDate;
    private String publisherName;
    private int ratingCount;
    private int viewCount;
    /**
     * Stays 0.0 for a bookmark built from server data; together with a zero rating count it should
     * not be divided into an average without a check.
     */
    private double ratingTotal;

    public ChapterBookmark(MyBookmarkDBRecord record) {
        chapterGuid = record.getChapterGuid();
        obriZa = record.getObriZa();
        articleName = record.getArticleName();
        articleSpecies = record.getArticleSpecies();
        articleThumbnailPath = record.getArticleThumbnailPath();
        authorGuid = record.getAuthorGuid();
        authorName = record.getAuthorName();
        categoryId = record.getCategoryId();
        categoryName = record.getCategoryName();
        chapterSubtitle = record.getChapterSubtitle();
        chapterTitle = record.getChapterTitle();
        commentCount = record.getCommentCount();
        editDate = record.getEditDate();
        firstPublishedDate = record.getFirstPublishedDate();
        publisherName = record.getPublisherName();
        ratingCount = record.getRatingCount();
        viewCount = record.getViewCount();
        ratingTotal = record.getRatingTotal();
    }

    /**
     * The server's list carries the chapter and article names only; the bookmark date stands in
     * as the edit date.
     */
    public ChapterBookmark(BookmarkChapterData data) {
        chapterGuid = data.getChapterGuid();
        obriZa = data.getArticleGuid();
        articleName = data.getArticleName();
        articleSpecies = data.getArticleSpecies();
        articleThumbnailPath = data.getThumbnailPath();
        chapterSubtitle = data.getChapterSubtitle();
        chapterTitle = data.getChapterTitle();
        // Author, category, comment, view and rating fields and the first-published date are not
        // touched here, so they remain null or zero.
        editDate = data.getBookmarkDate();
    }

    public String getChapterGuid() { return chapterGuid; }
    public String getObriZa() { return obriZa; }
    public String getArticleName() { return articleName; }
    public String getArticleSpecies() { return articleSpecies; }
    public String getArticleThumbnailPath() { return articleThumbnailPath; }
    public String getAuthorGuid() { return authorGuid; }
    public String getAuthorName() { return authorName; }
    public int getCategoryId() { return categoryId; }
    public String getCategoryName() { return categoryName; }
    public String getChapterSubtitle() { return chapterSubtitle; }
    public String getChapterTitle() { return chapterTitle; }
    public int getCommentCount() { return commentCount; }
    public Date getEditDate() { return editDate; }
    public Date getFirstPublishedDate() { return firstPublishedDate; }
    public String getPublisherName() { return publisherName; }
    public int getRatingCount() { return ratingCount; }
    public int getViewCount() { return viewCount; }
    public double getRatingTotal() { return ratingTotal; }
}
