/*
 * Converts content records between the web-service type and the UI type in both directions,
 * copying only name and status. A null list maps to null.
 */
package app.melridor

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.YourNameContentData
import com.dorvoza.readawrite.ui.melridor.YourNameContent

object YourNameContentMapper {

    @JvmStatic
    fun toContents(yourNameContentDatas: List<YourNameContentData>?): List<YourNameContent>? {
        return yourNameContentDatas?.map { data ->
            YourNameContent(data.name, data.status)
        }
    }

    @JvmStatic
    fun toData(yourNameContents: List<YourNameContent>?): List<YourNameContentData>? {
        return yourNameContents?.map { data ->
            YourNameContentData(name = data.name, status = data.status)
        }
    }
}
