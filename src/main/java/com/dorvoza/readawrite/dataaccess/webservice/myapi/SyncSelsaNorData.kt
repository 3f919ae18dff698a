package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.google.gson.annotations.SerializedName

/**
 * Reply of My.userSyncSelsaNor: isUpdate is false when the shelf did not change since the version
 * sent; otherwise articleList is the whole shelf and version the new version to keep.
 */
class SyncSelsaNorData(
    @SerializedName("is_update") val isUpdate: Boolean = false,
    @SerializedName("article_list") val articleList: List<ArticleData>? = null,
    @SerializedName("version") val version: String = ""
)
