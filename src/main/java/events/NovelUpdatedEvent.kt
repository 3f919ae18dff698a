package events

/** Posted when a novel's details were saved; screens showing that novel reload it. */
class NovelUpdatedEvent(val obriZa: String)
