package app.di

import com.dorvoza.readawrite.business.users.UserService

/**
 * The signed-in user as the purchase page sees it.
 */
class PurchasePageUser(private val userService: UserService)
