/*
 * Reports that an article can be unpublished only when no chapter has isFree false; a null chapter
 * list also yields true.
 */
package com.dorvoza.readawrite.business.articles.model

val Article.isCanUnPublish: Boolean
    get() = getChapters()?.firstOrNull { !it.isFree } == null
