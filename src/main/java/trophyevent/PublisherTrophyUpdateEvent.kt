package trophyevent

import com.dorvoza.readawrite.ui.publisher.AuthorTrophy

/**
 * Posted when the trophy shown beside the publisher's own name was changed.
 */
class PublisherTrophyUpdateEvent(val trophy: AuthorTrophy)
