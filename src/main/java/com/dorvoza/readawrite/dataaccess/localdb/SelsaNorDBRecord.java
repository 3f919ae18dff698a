package com.dorvoza.readawrite.dataaccess.localdb;

import com.dorvoza.readawrite.business.articles.model.Article;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One article on a user's reading shelf, kept on the device so the shelf is known before the
 * first sync. One row per user and article.
 */
@DatabaseTable(tableName = "selsanor")
public class SelsaNorDBRecord {

    public static final String COLUMN_NAME_USER_NAME = "username";

    /**
     * Derived from username and article guid, so saving the same pair again replaces the row.
     */
    @DatabaseField(id = true, useGetSet = true)
    String id;

    @DatabaseField(canBeNull = false)
    String username;

    @DatabaseField(canBeNull = false)
    public String article_guid;

    @DatabaseField
    public String article_name;

    @DatabaseField
    public String author_name;

    @DatabaseField
    public String publisher_name;

    @DatabaseField
    public String article_species;

    @DatabaseField
    public String thumbnail_path;

    @DatabaseField
    public int category_id;

    @DatabaseField
    public String category_name;

    @DatabaseField
    public Date edit_date;

    public SelsaNorDBRecord() {
    }

    public SelsaNorDBRecord(String username, Article article) {
        this.username = username;
        this.article_guid = article.getObriZa();
        this.article_name = article.getArticleName();
        this.author_name = article.getAuthorName();
        this.publisher_name = article.getPublisherName();
        this.article_species = article.getArticleSpecies();
        this.thumbnail_path = article.getThumbnailPath();
        this.category_id = article.getCategoryId();
        this.category_name = article.getCategoryName();
        this.edit_date = article.getEditDate();
    }

    public String getId() {
        return username + "_" + article_guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }
}
