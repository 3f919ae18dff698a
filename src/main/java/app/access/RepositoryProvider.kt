package app.access

import follow.FollowRepository

/**
 * The repositories screens' view models reach through the service locator.
 */
class RepositoryProvider {

    private val followRepositoryInstance by lazy {
        FollowRepository(ServiceLocator.getMyReadingManager().myFollowManager)
    }

    fun getFollowRepository(): FollowRepository = followRepositoryInstance
}
