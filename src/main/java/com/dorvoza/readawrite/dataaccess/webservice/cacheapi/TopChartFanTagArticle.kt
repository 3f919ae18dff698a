/*
 * Pairs a non-null list of fan tag articles with a Date.
 */
package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

import java.util.Date

class TopChartFanTagArticle(
        val articleList: List<FanTagArticleData>,
        val date: Date
)
