/*
 * Holds one bookmarked chapter read from a JSON reply: Gson fills the private fields by their
 * serialized keys, and the getters hand them out read-only, since the class has no setters.
 */
package com.dorvoza.readawrite.dataaccess.webservice.myapi;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A bookmarked chapter as the web API lists it.
 */
public class BookmarkChapterData {

    /**
     * Each field stays null when its key is missing from the reply, so a caller must allow for
     * null from every getter.
     */
    @SerializedName("chapter_guid")
    private String chapterGuid;
    @SerializedName("article_guid")
    private String articleGuid;
    @SerializedName("article_name")
    private String articleName;
    @SerializedName("chapter_title")
    private String chapterTitle;
    @SerializedName("chapter_subtitle")
    private String chapterSubtitle;
    @SerializedName("article_species")
    private String articleSpecies;
    @SerializedName("thumbnail_path")
    private String thumbnailPath;
    @SerializedName("bookmark_date")
    private Date bookmarkDate;

    /**
     * Gson calls this empty constructor and then sets the fields by reflection, without going
     * through the constructor below.
     */
    public BookmarkChapterData() {
    }

    /**
     * Builds an entry directly rather than from JSON; the arguments are stored as given, nulls
     * included, with no checks.
     */
    public BookmarkChapterData(String chapterGuid, String articleGuid, String articleName, String chapterTitle,
                               String chapterSubtitle, String articleSpecies, String thumbnailPath, Date bookmarkDate) {
        this.chapterGuid = chapterGuid;
        this.articleGuid = articleGuid;
        this.articleName = articleName;
        this.chapterTitle = chapterTitle;
        this.chapterSubtitle = chapterSubtitle;
        this.articleSpecies = articleSpecies;
        this.thumbnailPath = thumbnailPath;
        this.bookmarkDate = bookmarkDate;
    }

    public String getChapterGuid() {
        return chapterGuid;
    }

    public String getArticleGuid() {
        return articleGuid;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getChapterSubtitle() {
        return chapterSubtitle;
    }

    public String getArticleSpecies() {
        return articleSpecies;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it changes this entry too.
     */
    public Date getBookmarkDate() {
        return bookmarkDate;
    }
}
