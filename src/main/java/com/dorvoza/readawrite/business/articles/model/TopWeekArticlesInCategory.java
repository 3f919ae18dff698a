/*
 * Holds one category's top-week entry: its id, name, style, thumbnail base path and article list,
 * all in final fields. The getter turns the base path into a thumbnail URL that changes once an
 * hour.
 */
package com.dorvoza.readawrite.business.articles.model;

import com.dorvoza.readawrite.dataaccess.webservice.cacheapi.CacheFileData;

import java.util.List;

public class TopWeekArticlesInCategory {
    public final int categoryId;
    public final String categoryName;
    public final String categoryThumbnailPath;
    public final int categoryStyle;
    public final List<CacheFileData> articles;

    public TopWeekArticlesInCategory(int categoryId, String categoryName, String categoryThumbnailPath, int categoryStyle, List<CacheFileData> articles) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryThumbnailPath = categoryThumbnailPath;
        this.categoryStyle = categoryStyle;
        this.articles = articles;
    }

    public String getCategoryThumbnailPath() {
        // Counts whole hours since the epoch; the integer division already drops the remainder,
        // e.g. 7,300,000 ms / 3,600,000 gives 2.
        int hour = (int) Math.floor(System.currentTimeMillis() / (60 * 60 * 1000));
        // Appending the hour makes the URL differ each hour, e.g. base a/ at hour 2 gives
        // a/tiny.gif?app2; the public field keeps only the base.
        return categoryThumbnailPath + "tiny.gif?app" + hour;
    }
}
