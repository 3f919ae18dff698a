/*
 * An interceptor may read the chain's request and proceed with it, returning a ChatSound or null.
 */
package app.view.inflate

import com.dorvoza.readawrite.business.users.ChatSound

fun interface Interceptor {
    fun intercept(chain: Chain): ChatSound?

    interface Chain {
        fun request(): InflateRequest
        fun proceed(request: InflateRequest): ChatSound
    }
}
