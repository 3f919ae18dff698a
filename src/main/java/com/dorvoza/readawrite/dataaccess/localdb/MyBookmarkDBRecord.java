/*
 * Holds one locally stored bookmark row that ORMLite maps to the mybookmark table, along with the
 * article, author, category, chapter and count details shown for it. Callers build a record with
 * the two-argument constructor and fill the rest through the setters. ORMLite uses the no-argument
 * constructor when it reads rows back. The primary key is not kept as its own value: getId works
 * it out each time, and ORMLite calls getId because the id field uses get/set access.
 */
package com.dorvoza.readawrite.dataaccess.localdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One bookmarked chapter of a user, kept on the device so bookmarks are known before the first
 * sync. One row per user and chapter.
 */
@DatabaseTable(tableName = "mybookmark")
public class MyBookmarkDBRecord {

    /**
     * Derived from username and chapter guid, so saving the same pair again replaces the row.
     */
    @DatabaseField(id = true, useGetSet = true)
    String id;

    /**
     * Both username and chapter_guid must be set before saving, since the column rejects null.
     * getId would still turn a null into the text "null" inside the key.
     */
    @DatabaseField(canBeNull = false)
    String username;

    @DatabaseField(canBeNull = false)
    String chapter_guid;

    @DatabaseField
    String article_guid;
    @DatabaseField
    String article_name;
    @DatabaseField
    String article_species;
    @DatabaseField
    String article_thumbnail_path;
    @DatabaseField
    String author_guid;
    @DatabaseField
    String author_name;
    @DatabaseField
    int category_id;
    @DatabaseField
    String category_name;
    @DatabaseField
    String chapter_subtitle;
    @DatabaseField
    String chapter_title;
    /**
     * These numeric columns are primitives, so they hold 0 rather than null when never set.
     */
    @DatabaseField
    int comment_count;
    @DatabaseField
    Date edit_date;
    @DatabaseField
    Date first_published_date;
    @DatabaseField
    String publisher_name;
    @DatabaseField
    int rating_count;
    @DatabaseField
    int view_count;
    @DatabaseField
    double rating_total;

    /**
     * ORMLite needs this constructor to create records when loading rows; the fields are then
     * filled from the columns.
     */
    public MyBookmarkDBRecord() {
    }

    /**
     * Sets only the two key parts; every other column stays null or 0 until its setter is called.
     */
    public MyBookmarkDBRecord(String username, String chapterGuid) {
        this.username = username;
        this.chapter_guid = chapterGuid;
    }

    /**
     * Joins username and chapter guid with an underscore, so user u1 and chapter c42 give the key
     * u1_c42. The result is worked out afresh on every call and never read back from the id field.
     */
    public String getId() {
        return username + "_" + chapter_guid;
    }

    /**
     * ORMLite calls this when loading a row, storing the column value in id, while getId goes on
     * deriving the key from username and chapter_guid.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() { return username; }
    public String getChapterGuid() { return chapter_guid; }
    /**
     * getObriZa and setObriZa read and write the article_guid column.
     */
    public String getObriZa() { return article_guid; }
    public void setObriZa(String value) { article_guid = value; }
    public String getArticleName() { return article_name; }
    public void setArticleName(String value) { article_name = value; }
    public String getArticleSpecies() { return article_species; }
    public void setArticleSpecies(String value) { article_species = value; }
    public String getArticleThumbnailPath() { return article_thumbnail_path; }
    public void setArticleThumbnailPath(String value) { article_thumbnail_path = value; }
    public String getAuthorGuid() { return author_guid; }
    public void setAuthorGuid(String value) { author_guid = value; }
    public String getAuthorName() { return author_name; }
    public void setAuthorName(String value) { author_name = value; }
    public int getCategoryId() { return category_id; }
    public void setCategoryId(int value) { category_id = value; }
    public String getCategoryName() { return category_name; }
    public void setCategoryName(String value) { category_name = value; }
    public String getChapterSubtitle() { return chapter_subtitle; }
    public void setChapterSubtitle(String value) { chapter_subtitle = value; }
    public String getChapterTitle() { return chapter_title; }
    public void setChapterTitle(String value) { chapter_title = value; }
    public int getCommentCount() { return comment_count; }
    public void setCommentCount(int value) { comment_count = value; }
    public Date getEditDate() { return edit_date; }
    public void setEditDate(Date value) { edit_date = value; }
    public Date getFirstPublishedDate() { return first_published_date; }
    public void setFirstPublishedDate(Date value) { first_published_date = value; }
    public String getPublisherName() { return publisher_name; }
    public void setPublisherName(String value) { publisher_name = value; }
    public int getRatingCount() { return rating_count; }
    public void setRatingCount(int value) { rating_count = value; }
    public int getViewCount() { return view_count; }
    public void setViewCount(int value) { view_count = value; }
    public double getRatingTotal() { return rating_total; }
    public void setRatingTotal(double value) { rating_total = value; }
}
