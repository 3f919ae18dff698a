package trophyevent

import com.dorvoza.readawrite.ui.publisher.AuthorTrophy

/**
 * Posted when the trophies of a publisher's pen names were changed.
 */
class AuthorTrophyListUpdateEvent(val trophies: List<AuthorTrophy>?)
