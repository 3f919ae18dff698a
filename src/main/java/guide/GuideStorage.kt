package guide

/**
 * Remembers which on-screen guides the user has already seen, by guide name.
 */
interface GuideStorage {
    fun hasSeenGuide(guideName: String): Boolean

    fun markGuideSeen(guideName: String)
}
