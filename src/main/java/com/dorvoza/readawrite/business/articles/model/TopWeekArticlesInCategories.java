/*
 * Bundles the per-category top-week article groups with a latest and an oldest date; all three are
 * public final fields set once by the constructor.
 */
package com.dorvoza.readawrite.business.articles.model;

import java.util.Date;
import java.util.List;

public class TopWeekArticlesInCategories {
    public final List<TopWeekArticlesInCategory> topWeekArticlesInCategories;
    public final Date latestDate;
    public final Date oldestDate;

    public TopWeekArticlesInCategories(List<TopWeekArticlesInCategory> topWeekArticlesInCategories, Date latestDate, Date oldestDate) {
        this.topWeekArticlesInCategories = topWeekArticlesInCategories;
        this.latestDate = latestDate;
        this.oldestDate = oldestDate;
    }
}
