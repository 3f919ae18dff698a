package access

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.setting.ISettingManager

/** The app's settings as the reader reads them (e.g. whether every cover may be shown). */
object AccessManager {

    @JvmStatic
    fun get(): ISettingManager = ServiceLocator.getSettings()
}
