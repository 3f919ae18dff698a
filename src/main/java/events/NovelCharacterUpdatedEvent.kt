package events

/** Posted when a chat novel's characters were added, edited or removed. */
class NovelCharacterUpdatedEvent(val obriZa: String)
