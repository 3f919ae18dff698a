package core

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.users.UserManager

/**
 * Short way to the app-wide services that ServiceLocator holds.
 */
object AppServices {

    /** The signed-in user's manager (profile, block lists). */
    @JvmStatic
    fun getUserManager(): UserManager = ServiceLocator.getUserManager()
}
