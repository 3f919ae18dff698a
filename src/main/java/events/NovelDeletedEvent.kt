package events

/** Posted when a novel was deleted; screens editing it close. */
class NovelDeletedEvent(val obriZa: String)
