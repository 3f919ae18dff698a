package com.dorvoza.readawrite.dataaccess.webservice.passapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Pass.userUpdateArticlePassInfo: the passes the user can spend on one article.
 */
class UserUpdateArticlePassInfo {

    class Request(
        val token: String?,
        val device_id: String?,
        val article_guid: String?
    ) : BaseRequest()

    /**
     * The kinds of pass that work on the article, how many the user can still spend, how long an
     * unlocked chapter stays readable, and until when this answer may be kept.
     */
    class Data(
        @SerializedName("pass_types") val passTypes: List<String>? = null,
        @SerializedName("usable_pass_count") val usablePassCount: Int = 0,
        @SerializedName("readable_end_hours") val readableEndHours: Int = 0,
        @SerializedName("cache_expire_datetime") val cacheExpireDatetime: Date? = null
    )
}
