package business

import app.access.ServiceLocator
import app.article.category.ArticleManager
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.business.users.UserManager
import notification.NotificationService

/**
 * The business objects of the writing screens, handed out by the app's [ServiceLocator] so every
 * screen shares the same signed-in user, settings and article manager.
 */
object BusinessObjProvider {
    @JvmStatic
    fun getUserManager(): UserManager = ServiceLocator.getUserManager()

    @JvmStatic
    fun getArticleManager(): ArticleManager = ServiceLocator.getArticleManager()

    @JvmStatic
    fun getSettingManager(): ISettingManager = ServiceLocator.getSettingManager()

    @JvmStatic
    fun getNotificationManagerNew(): NotificationService = ServiceLocator.getNotificationService()
}
