/*
 * Sealed set of reasons an access attempt can fail; each case carries a message, and Unknown also
 * keeps a numeric code.
 */
package app.access

sealed class AccessFailure {
    data class WaitingIdCard(val message: String) : AccessFailure()
    data class NeedVerifyIdCard(val message: String) : AccessFailure()
    data class ContentNotSuitableForUser(val message: String) : AccessFailure()
    data class NeedLoginAndVerifyIdCard(val message: String) : AccessFailure()
    data class Unknown(val code: Int, val message: String) : AccessFailure()
}
