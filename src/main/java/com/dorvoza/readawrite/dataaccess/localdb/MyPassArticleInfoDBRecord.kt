package com.dorvoza.readawrite.dataaccess.localdb

import app.article.usecase.PassInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * One row per signed-in user and article: the pass information last received for the article,
 * kept until its expiry so the app need not ask again. The id joins username and article id,
 * so a row built again from the same pair updates or deletes the stored one. Pass type names are
 * stored as JSON text; null means none.
 */
@DatabaseTable(tableName = "my_pass_article_info")
class MyPassArticleInfoDBRecord {

    @DatabaseField(id = true)
    var id: String = ""

    @DatabaseField(columnName = COLUMN_NAME_USERNAME)
    var username: String? = null

    @DatabaseField
    var obriZa: String? = null

    @DatabaseField
    var passTypes: String? = null

    @DatabaseField
    var passCount: Int = 0

    @DatabaseField
    var readableEndHours: Int = 0

    @DatabaseField(dataType = DataType.DATE_LONG)
    var expireDate: Date? = null

    companion object {
        const val COLUMN_NAME_USERNAME = "username"
    }
}

private val gson = Gson()

/** The row that stores [passInfo] for [username] and the article [obriZa]. */
fun mapPassInfoToMyPassArticleInfoDBRecord(passInfo: PassInfo, username: String, obriZa: String): MyPassArticleInfoDBRecord =
    MyPassArticleInfoDBRecord().apply {
        id = "$username:$obriZa"
        this.username = username
        this.obriZa = obriZa
        passTypes = passInfo.passTypes?.let { types -> gson.toJson(types.map { it.passTypeName }) }
        passCount = passInfo.passCount
        readableEndHours = passInfo.readableEndHours
        expireDate = passInfo.expireDate
    }

/** The pass information a stored row holds; a row without an expiry counts as expired now. */
fun mapToPassInfo(record: MyPassArticleInfoDBRecord): PassInfo {
    val names: List<String>? = record.passTypes?.let {
        gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
    }
    return PassInfo(names, record.passCount, record.readableEndHours, record.expireDate ?: Date())
}
