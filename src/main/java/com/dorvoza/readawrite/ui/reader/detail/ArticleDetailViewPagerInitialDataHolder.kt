package com.dorvoza.readawrite.ui.reader.detail

/**
 * What a page of the article pager can show before its article has loaded: the guid and the
 * cover picture of the list row it was opened from.
 */
class ArticleDetailViewPagerInitialDataHolder(val data: ArticleDetailData)
